/*
 * Drives the account-and-password login screen as the view side of a presenter contract. The host
 * supplies a presenter through setPresenter and calls initData once the widget fields are bound.
 * initData installs text watchers and prefills the account field. While typing, the login button
 * is enabled only when both fields hold text. A click on it hands both values to the presenter,
 * which answers through acountLoginSuccess to record the login and close the screen. Other clicks
 * toggle password visibility or leave for a sibling screen.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.content.Intent;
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
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.activity.AcountRegisterActivity;
import com.velvirio.gamebox.mvp.activity.ForgetPsdActivity;
import com.velvirio.gamebox.mvp.activity.LoginYzmPart1Activity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.AcountLoginContract;
import com.velvirio.gamebox.mvp.presenter.AcountLoginPresenter;
import com.velvirio.gamebox.util.CommonUtils;

public class AcountLoginView extends BaseView implements AcountLoginContract.View{

    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.psd_edit)
    EditText mPsdEdit;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;
    @BindView(R.id.eye_img)
    ImageView mEyeImg;
    /**
     * Cast from the base type in setPresenter, so the host must pass an AcountLoginPresenter.
     * login relies on it being set before the first click on the login button.
     */
    private AcountLoginPresenter mPresenter;
    /**
     * Account text given at construction and copied into the phone field by initData; null shows
     * as an empty field.
     */
    private String mAcount;

    public AcountLoginView(Context context,String acount) {
        super(context);
        mAcount = acount;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (AcountLoginPresenter) presenter;
    }

    @Override
    public void initData() {
        initLister();
        // This runs after the watchers are attached, so setting the text fires the phone watcher
        // and the button state is computed for the prefilled account. With the password still
        // empty, the button starts disabled.
        mPhoneEdit.setText(mAcount==null?"":mAcount);
    }

    private void initLister(){
        // Both watchers apply the same rule from opposite sides. Each reads its own new text from
        // the Editable and the other field's current text, so the button tracks both fields
        // whichever one changes.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String psd = mPsdEdit.getText().toString();
                String phone = editable.toString();
                // Example: account "abc" with an empty password takes the disabled branch. Typing
                // one password character later flips it through the password watcher.
                if (!TextUtils.isEmpty(psd)&&!TextUtils.isEmpty(phone)){
                    // Enabled and clickable are switched together, and the text colour changes
                    // with them so the state is visible.
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setClickable(true);
                    mLoginBtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
                }else {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setClickable(false);
                    mLoginBtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));
                }
            }
        });

        mPsdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mPhoneEdit.getText().toString();
                if (!TextUtils.isEmpty(editable.toString())&&!TextUtils.isEmpty(phone)){
                    mLoginBtn.setEnabled(true);
                    mLoginBtn.setClickable(true);
                    mLoginBtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
                }else {
                    mLoginBtn.setEnabled(false);
                    mLoginBtn.setClickable(false);
                    mLoginBtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @OnClick({R.id.top_return,R.id.eye_img,R.id.login_btn,R.id.random_login,R.id.forget_psd,R.id.register_txt})
    @Override
    public void viewClick(View v) {
        // When isClickAllowed returns false the click is dropped.
        if (!CommonUtils.isClickAllowed()){
            return;
        }
        // Navigation cases start the next screen and then finish this one, so going back does not
        // return to this form. The eye and login cases keep the screen open.
        switch (v.getId()){
            case R.id.top_return:
                mActivity.finish();
                break;
            case R.id.register_txt:
                AcountRegisterActivity.satrtSelf(mContext);
                mActivity.finish();
                break;
            case R.id.random_login:
                LoginYzmPart1Activity.startSelf(mContext);
                mActivity.finish();
                break;
            case R.id.forget_psd:
                ForgetPsdActivity.startSelf(mContext,"忘记密码");
                mActivity.finish();
                break;
            case R.id.eye_img:
                showPassWord();
                break;
            case R.id.login_btn:
                login();
                break;
        }
    }

    private void showPassWord() {
        // The content description holds the toggle state: "yes" means the password is currently
        // shown, so this branch masks it and the else branch reveals it.
        if (mEyeImg.getContentDescription().toString().equals("yes")){
            mEyeImg.setContentDescription("no");
            mEyeImg.setImageResource(R.drawable.icon_eye_close);
            mPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = mPsdEdit.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            Selection.setSelection(etable, etable.length());
        }else {
            mEyeImg.setImageResource(R.drawable.icon_eye_open);
            mEyeImg.setContentDescription("yes");
            mPsdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = mPsdEdit.getText();
            Selection.setSelection(etable, etable.length());
        }
    }

    private void login(){
        // The only check before sending is the watcher rule that both fields are non-empty. The
        // raw texts go to the presenter unchanged.
        String phone = mPhoneEdit.getText().toString();
        String psd = mPsdEdit.getText().toString();
        mPresenter.acountLogin(phone,psd);
    }

    @Override
    public void acountLoginSuccess(OneLoginBean bean) {
        // A missing bean or missing login payload counts as failure: a toast is shown and the
        // screen stays open so the user can try again.
        if (bean==null||bean.getLogin()==null){
            showToast("登陆失败，请稍后重试");
            return;
        }
        // Login state is recorded first, the keyboard is hidden while the activity still exists,
        // and then the screen closes.
        CommonUtils.loginSuccess(mContext,bean.getLogin(),"");
        showToast("登陆成功");
        CommonUtils.hideKeyboard(mActivity);
        mActivity.finish();
    }
}
