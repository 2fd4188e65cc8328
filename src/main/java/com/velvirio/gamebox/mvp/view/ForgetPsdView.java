/*
 * Runs a reset-password form made of phone, verification code, new password and its confirmation.
 * Four text watchers re-check every field on each edit and enable the confirm button only when
 * none of them is empty. The code button checks the phone format and asks the presenter to send a
 * code; on success a 60-second countdown starts on that button. The confirm button checks the
 * password rules before asking the presenter to change the password; on success the user is logged
 * out and sent back to account login.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.ForgetPsdContract;
import com.velvirio.gamebox.mvp.presenter.ForgetPsdPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.CountDownUtils;
import com.velvirio.gamebox.util.RegexMatchUtils;

public class ForgetPsdView extends BaseView implements ForgetPsdContract.View {

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.random_edit)
    EditText mRandomEdit;
    @BindView(R.id.psd_edit)
    EditText mPsdEdit;
    @BindView(R.id.random_btn)
    TextView mRandomBtn;
    @BindView(R.id.sure_btn)
    TextView mSureBtn;
    @BindView(R.id.eye_img)
    ImageView mEyeImg;
    @BindView(R.id.title_1)
    TextView mTitleTxt;
    @BindView(R.id.psd_edit_sure)
    EditText mPsdSureEdit;

    private String mTitle;

    public ForgetPsdView(Context context, String title) {
        super(context);
        mTitle = title;
    }

    private ForgetPsdPresenter mPresenter;

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Throws ClassCastException for any other presenter type. Every request in this view goes
        // through mPresenter, so it has to be set before clicks arrive.
        mPresenter = (ForgetPsdPresenter) presenter;
    }

    @Override
    public void initData() {
        // The title comes from the constructor's title argument. Null shows as empty.
        mTitleTxt.setText(mTitle == null ? "" : mTitle);
        // The listeners are attached only here. Until a field is first edited, the confirm button
        // keeps whatever enabled state it already has.
        initLister();
    }

    /**
     * 添加输入框监听
     */
    private void initLister() {
        //手机号
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field comes from s and the other three are read fresh from their
                // EditTexts, so setBtnStatus always sees the whole form. The three watchers below
                // follow the same pattern.
                String phoneStr = s.toString();
                String randomStr = mRandomEdit.getText().toString();
                String psdStr = mPsdEdit.getText().toString();
                String psdSureStr = mPsdSureEdit.getText().toString();
                setBtnStatus(phoneStr, randomStr, psdStr, psdSureStr);
            }
        });
        //验证码
        mRandomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = mPhoneEdit.getText().toString();
                String randomStr = s.toString();
                String psdStr = mPsdEdit.getText().toString();
                String psdSureStr = mPsdSureEdit.getText().toString();
                setBtnStatus(phoneStr, randomStr, psdStr, psdSureStr);
            }
        });
        //第一次输入密码
        mPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = mPhoneEdit.getText().toString();
                String randomStr = mRandomEdit.getText().toString();
                String psdStr = s.toString();
                String psdSureStr = mPsdSureEdit.getText().toString();
                setBtnStatus(phoneStr, randomStr, psdStr, psdSureStr);
            }
        });
        //第二次输入密码
        mPsdSureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneStr = mPhoneEdit.getText().toString();
                String randomStr = mRandomEdit.getText().toString();
                String psdStr = mPsdEdit.getText().toString();
                String psdSureStr = s.toString();
                setBtnStatus(phoneStr, randomStr, psdStr, psdSureStr);
            }
        });
    }

    /**
     * 设置确认按钮状态
     */
    private void setBtnStatus(String phone, String random, String psd, String psdSure) {
        // Only emptiness is checked here. A malformed phone or a short password still enables the
        // button and is caught later in getRandom or sure. Example: phone, code and first password
        // filled but the confirmation empty gives the disabled state.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(random) && !TextUtils.isEmpty(psd) && !TextUtils.isEmpty(psdSure)) {
            mSureBtn.setEnabled(true);
            mSureBtn.setClickable(true);
            mSureBtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
        } else {
            mSureBtn.setEnabled(false);
            mSureBtn.setClickable(false);
            mSureBtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));
        }
    }

    @Override
    public void getRandomNewSuccess() {
        //发送验证码成功后，开启倒计时
        CountDownUtils downUtils = new CountDownUtils(mContext, mRandomBtn, 60 * 1000L, 1000L);
        downUtils.start();
    }

    @Override
    public void changePsdSuccess() {
        // Logs out before opening account login with an empty argument and closing this screen, so
        // the old session is gone before the login screen shows.
        CommonUtils.logOut(mContext);
        AcountLoginActivity.startSelf(mContext, "");
        mActivity.finish();
    }

    /**
     * 获取验证码
     */
    private void getRandom() {
        String phone = mPhoneEdit.getText().toString();
        // An invalid phone only shows a toast, and no request is sent.
        if (!RegexMatchUtils.phoneMatch(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        mPresenter.getRandomNew(phone, "5");
    }

    /**
     * 通过验证码变更密码
     */
    private void sure() {
        // Phone and code are not validated again here. The button is enabled only when both are
        // non-empty.
        String mPhone = mPhoneEdit.getText().toString();
        String mRandom = mRandomEdit.getText().toString();
        String mPsd = mPsdEdit.getText().toString();
        String mPsdSure = mPsdSureEdit.getText().toString();
        // The length must be 6 to 18 inclusive: 5 characters fail, 6 and 18 pass, and 19 fail.
        if (mPsd.length() < 6 || mPsd.length() > 18) {
            showToast(CommonUtils.getString(R.string.psd_length));
            return;
        }
        // This runs after the length check, so a too-short pair shows the length message even if
        // the two entries differ.
        if (!mPsd.equals(mPsdSure)) {
            showToast(CommonUtils.getString(R.string.two_psd_not_same));
            return;
        }
        mPresenter.changePsd(mPhone, mRandom, mPsd);
    }

    /**
     * 显示或者隐藏密码
     */
    private void showPassWord() {
        // The eye icon's content description holds the toggle state. "yes" means the passwords are
        // currently visible, so this branch hides them; any other value makes them visible. Both
        // password fields switch together, and each cursor is moved to the end of its text after
        // the type changes.
        if (mEyeImg.getContentDescription().toString().equals("yes")) {
            mEyeImg.setContentDescription("no");
            mEyeImg.setImageResource(R.drawable.icon_eye_close);
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            //密码不可见的时候重设光标
            Editable e = mPsdEdit.getText();
            Selection.setSelection(e, e.length());
            mPsdSureEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            Editable eSure = mPsdSureEdit.getText();
            Selection.setSelection(eSure, eSure.length());
        } else {
            mEyeImg.setImageResource(R.drawable.icon_eye_open);
            mEyeImg.setContentDescription("yes");
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //密码可见的时候重设光标
            Editable e = mPsdEdit.getText();
            Selection.setSelection(e, e.length());
            mPsdSureEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable eSure = mPsdSureEdit.getText();
            Selection.setSelection(eSure, eSure.length());
        }
    }

    @Override
    @OnClick({R.id.random_btn, R.id.sure_btn, R.id.eye_img, R.id.top_return})
    public void viewClick(View view) {
        // Clicks are ignored when isClickAllowed returns false. This applies on top of the debouncing
        // listener used in the binding.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        // top_return closes the screen without sending anything. Ids not listed fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.random_btn:
                getRandom();
                break;
            case R.id.eye_img:
                showPassWord();
                break;
            case R.id.sure_btn:
                sure();
                break;
            case R.id.top_return:
                mActivity.finish();
                break;
            default:
                break;
        }
    }
}
