/*
 * Runs the second step of code login in an MVP layout. The view stores the phone number from step
 * one, and its presenter is assigned through setPresenter. initData shows the number, requests a
 * code at once and enables the login button only when the code field has text. The presenter
 * reports back through getRandomNewSuccess, which starts a 60-second countdown, and
 * yzmLoginSuccess, which stores the login and closes the activity. Clicks arrive through
 * viewClick.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.LoginYzmPart2Contract;
import com.velvirio.gamebox.mvp.presenter.LoginYzmPart2Presenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.CountDownUtils;

/**
 * Second step of code login: sends the code to the phone from step one, then logs in with it.
 */
public class LoginYzmPart2View extends BaseView implements LoginYzmPart2Contract.View {
    @BindView(R.id.phone_txt)
    TextView mPhoneTxt;
    @BindView(R.id.random_edit)
    EditText mRandomEdit;
    @BindView(R.id.random_btn)
    TextView mRandomBtn;
    @BindView(R.id.login_btn)
    TextView mLoginBtn;

    /**
     * SMS type of a login code. Register is "4", forgot password "5", bind "7"; the login value is not known.
     */
    private static final String TYPE_LOGIN = "2";

    private String mPhone;
    /**
     * Cast from the BasePresenter passed to setPresenter. initData and viewClick call it, so it
     * must be set before initData runs.
     */
    private LoginYzmPart2Presenter mPresenter;

    /**
     * The phone number is kept as given. A null number is shown as empty text, but it is still
     * passed to the presenter as null.
     */
    public LoginYzmPart2View(Context context, String phone) {
        super(context);
        mPhone = phone;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LoginYzmPart2Presenter) presenter;
    }

    @Override
    public void initData() {
        mPhoneTxt.setText(mPhone == null ? "" : mPhone);
        mRandomEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; length and format are not checked here,
                // so a single digit is enough.
                boolean ok = !TextUtils.isEmpty(s.toString());
                mLoginBtn.setEnabled(ok);
                mLoginBtn.setClickable(ok);
                // The text colour follows the enabled state: white when the button can be pressed,
                // the muted colour when it cannot.
                mLoginBtn.setTextColor(CommonUtils.getColor(ok ? R.color.colorWhite : R.color.color_select_6));
            }
        });
        // Step one only checked the number, so the code is sent on arrival.
        mPresenter.getRandomNew(mPhone, TYPE_LOGIN);
    }

    @Override
    public void getRandomNewSuccess() {
        // Runs for 60 000 ms, ticking every 1 000 ms, on the code button, so the button shows 60
        // ticks before the countdown ends.
        new CountDownUtils(mContext, mRandomBtn, 60 * 1000L, 1000L).start();
    }

    @Override
    public void yzmLoginSuccess(OneLoginBean bean) {
        // A reply with no login object counts as failure, and the screen stays open.
        if (bean == null || bean.getLogin() == null) {
            showToast("登陆失败，请稍后重试");
            return;
        }
        // Stores the login through the shared helper before the toast and before the activity
        // closes; the third argument is an empty string.
        CommonUtils.loginSuccess(mContext, bean.getLogin(), "");
        showToast("登陆成功");
        CommonUtils.hideKeyboard(mActivity);
        // The keyboard is hidden first, and finishing closes the whole login activity rather than
        // returning to step one.
        mActivity.finish();
    }

    @OnClick({R.id.random_btn, R.id.login_btn, R.id.top_return})
    @Override
    public void viewClick(View view) {
        // Clicks the helper rejects are dropped before the switch, so a fast double tap sends only
        // one code request or login.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.random_btn:
                mPresenter.getRandomNew(mPhone, TYPE_LOGIN);
                break;
            case R.id.login_btn:
                // The code is sent exactly as typed, without trimming.
                mPresenter.yzmLogin(mPhone, mRandomEdit.getText().toString());
                break;
            case R.id.top_return:
                mActivity.finish();
                break;
        }
    }
}
