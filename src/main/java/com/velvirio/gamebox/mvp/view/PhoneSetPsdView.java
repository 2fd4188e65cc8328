/*
 * Collects a new password twice for the phone number passed in with a registration token, and
 * sends the token and password to the presenter's phoneRegister. A successful reply logs the user
 * in through CommonUtils.loginSuccess and closes the activity. The confirm button is active only
 * while both fields have text, and the stricter checks run when it is tapped. The eye icon
 * switches both fields between masked and plain text, and keeps its own state in the image's
 * content description. All clicks arrive through viewClick, which the matching binding class wires
 * up.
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
import com.velvirio.gamebox.bean.LoginBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.PhoneSetPsdContract;
import com.velvirio.gamebox.mvp.presenter.PhoneSetPsdPresenter;
import com.velvirio.gamebox.util.CommonUtils;

/**
 * A number new to one-key login sets its password here, which registers it and logs in.
 */
public class PhoneSetPsdView extends BaseView implements PhoneSetPsdContract.View {
    @BindView(R.id.phone_txt)
    TextView mPhoneTxt;
    @BindView(R.id.psd_edit)
    EditText mPsdEdit;
    @BindView(R.id.psd_edit_sure)
    EditText mPsdEditSure;
    @BindView(R.id.eye_img)
    ImageView mEyeImg;
    @BindView(R.id.sure_btn)
    TextView mSureBtn;

    /**
     * Set once by the constructor and passed unchanged as the first argument of phoneRegister.
     */
    private String mRegToken;
    private String mPhone;
    private PhoneSetPsdPresenter mPresenter;

    public PhoneSetPsdView(Context context, String regtoken, String phone) {
        super(context);
        mRegToken = regtoken;
        mPhone = phone;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (PhoneSetPsdPresenter) presenter;
    }

    @Override
    public void initData() {
        // A null number shows as an empty label instead of the text "null".
        mPhoneTxt.setText(mPhone == null ? "" : mPhone);
        // One watcher serves both fields and rereads both on every edit, so it does not matter
        // which field changed.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only emptiness is checked here, so the button can be active for a password that
                // sure() will still reject.
                boolean ok = !TextUtils.isEmpty(mPsdEdit.getText().toString()) && !TextUtils.isEmpty(mPsdEditSure.getText().toString());
                mSureBtn.setEnabled(ok);
                mSureBtn.setClickable(ok);
                mSureBtn.setTextColor(CommonUtils.getColor(ok ? R.color.colorWhite : R.color.color_select_6));
            }
        };
        mPsdEdit.addTextChangedListener(watcher);
        mPsdEditSure.addTextChangedListener(watcher);
    }

    private void sure() {
        String psd = mPsdEdit.getText().toString();
        // Accepts 6 to 18 characters inclusive: 5 characters are refused and 18 pass. Only the
        // first field is measured, because the confirm field must equal it anyway.
        if (psd.length() < 6 || psd.length() > 18) {
            showToast(CommonUtils.getString(R.string.psd_length));
            return;
        }
        if (!psd.equals(mPsdEditSure.getText().toString())) {
            showToast(CommonUtils.getString(R.string.two_psd_not_same));
            return;
        }
        // The model sends the first argument as regtoken.
        mPresenter.phoneRegister(mRegToken, psd);
    }

    private void showPassWord() {
        // The content description holds the state. "yes" means the text is currently shown, and
        // any other value counts as hidden, so the first tap reveals the text.
        boolean shown = mEyeImg.getContentDescription().toString().equals("yes");
        mEyeImg.setContentDescription(shown ? "no" : "yes");
        mEyeImg.setImageResource(shown ? R.drawable.icon_eye_close : R.drawable.icon_eye_open);
        // If the text was shown, both fields go back to masked text. Otherwise they switch to the
        // visible-password variation.
        int type = shown ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
        for (EditText edit : new EditText[]{mPsdEdit, mPsdEditSure}) {
            edit.setInputType(type);
            Editable e = edit.getText();
            // Moves the cursor to the end of the existing text after the input type change, in
            // both fields.
            Selection.setSelection(e, e.length());
        }
    }

    @Override
    public void phoneRegisterSuccess(LoginBean bean) {
        // A null bean is treated as a failed login, and the view stays open.
        if (bean == null) {
            showToast("登陆失败，请稍后重试");
            return;
        }
        CommonUtils.loginSuccess(mContext, bean, "");
        showToast("登陆成功");
        // The keyboard is hidden before finish() so it does not stay up over the next screen.
        CommonUtils.hideKeyboard(mActivity);
        mActivity.finish();
    }

    @OnClick({R.id.top_return, R.id.eye_img, R.id.sure_btn})
    @Override
    public void viewClick(View view) {
        // The throttle applies to all three buttons, on top of the debouncing listener in the
        // binding class.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.top_return:
                mActivity.finish();
                break;
            case R.id.eye_img:
                showPassWord();
                break;
            case R.id.sure_btn:
                sure();
                break;
        }
    }
}
