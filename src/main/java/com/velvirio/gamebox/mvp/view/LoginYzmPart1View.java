/*
 * First step of code-based login: the user types a phone number, and the code button is enabled or
 * disabled by the number's length. A valid number opens LoginYzmPart2Activity with that number and
 * closes this screen. The format is checked only on the button tap, through
 * RegexMatchUtils.phoneMatch.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.activity.LoginYzmPart2Activity;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.LoginYzmPart1Contract;
import com.velvirio.gamebox.mvp.presenter.LoginYzmPart1Presenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.RegexMatchUtils;

public class LoginYzmPart1View extends BaseView implements LoginYzmPart1Contract.View {
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.random_btn)
    TextView mRandomBtn;

    private LoginYzmPart1Presenter mPresenter;

    public LoginYzmPart1View(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (LoginYzmPart1Presenter) presenter;
    }

    @Override
    public void initData() {
        initLister();
    }

    private void initLister() {
        // Only afterTextChanged acts, and it runs on every edit; until the first edit the button
        // keeps whatever state the layout gives it.
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enable the button and turn its text white; anything
                // shorter or longer disables it. Example: deleting one digit from an 11-digit
                // number disables it again. The length counts any characters, so the format is
                // left to the regex check in randomClick.
                if (s.toString().length() == 11) {
                    mRandomBtn.setEnabled(true);
                    mRandomBtn.setClickable(true);
                    mRandomBtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
                } else {
                    mRandomBtn.setEnabled(false);
                    mRandomBtn.setClickable(false);
                    mRandomBtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));
                }
            }
        });
    }


    private void randomClick() {
        String mNumber = mPhoneEdit.getText().toString();
        boolean isPhone = RegexMatchUtils.phoneMatch(mNumber);  // 验证手机号
        if (!isPhone) {
            showToast("请输入正确的手机号");
            return;
        }
        // The number is passed on, and this screen is finished so that going back from the next
        // step skips it.
        LoginYzmPart2Activity.startSelf(mContext, mNumber);
        mActivity.finish();
    }

    @OnClick({R.id.random_btn, R.id.top_return})
    @Override
    public void viewClick(View view) {
        // Both buttons share this gate and act only when CommonUtils.isClickAllowed returns true.
        if (!CommonUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.random_btn:   // 随机验证码
                randomClick();
                break;
            case R.id.top_return:
                mActivity.finish();
                break;
        }
    }
}
