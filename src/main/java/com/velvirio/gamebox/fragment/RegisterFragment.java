/*
 * Lets a user register either with a phone number and SMS code or with a plain account name, then
 * logs straight in with the same credentials. Tab position 0 selects phone mode and any other
 * position selects account-name mode; the isPhone flag it sets decides both which fields are read
 * and which register request runs. A confirm click passes an emulator check, then sureClick
 * validates the input into the username, verifyCode and password fields that the background tasks
 * read. On success, phoneRegister or normalRegister calls doLogin, which stores the credentials,
 * fills the Constant globals, posts a login event and finishes the activity with result 200.
 */
package com.velvirio.gamebox.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.tabs.TabLayout;
import com.lahm.library.EasyProtectorLib;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.db.UserLoginInfoDao;
import com.velvirio.gamebox.bean.BusBean;
import com.velvirio.gamebox.dialog.NormalDialog;
import com.velvirio.gamebox.domain.RealLoginResult;
import com.velvirio.gamebox.domain.RegisterResult;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.RxBus;
import com.velvirio.gamebox.util.Util;
import com.velvirio.gamebox.view.CountdownView;

import okhttp3.Request;

/**
 * Implements NormalDialog.BtnLister so the emulator warning dialog can report its button presses
 * back here.
 */
public class RegisterFragment extends BaseLazyLoadFragment implements View.OnClickListener, NormalDialog.BtnLister {

    private TabLayout tab;
    private EditText etPhone;
    private EditText etUsername;
    private LinearLayout llCode;
    private EditText etVerify;
    private CountdownView btnVerify;
    private EditText etPassword;
    private EditText etPasswordConfirm;
    private TextView btnConfirm;
    private AppCompatCheckBox checkbox;
    private TextView tvUser;
    private TextView tvPrivacy;

    /**
     * Starts true so phone mode applies before any tab change; onTabSelected only updates it when
     * the selection changes.
     */
    private boolean isPhone = true;
    /**
     * Filled by onClick and sureClick on the main thread and read later by the background tasks,
     * so doLogin logs in with exactly the values that were registered.
     */
    private String username;
    private String verifyCode;
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    protected void initView() {
        tab = findViewById(R.id.tab);
        etPhone = findViewById(R.id.et_phone);
        etUsername = findViewById(R.id.et_username);
        llCode = findViewById(R.id.ll_code);
        etVerify = findViewById(R.id.et_verify);
        btnVerify = findViewById(R.id.btn_verify);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);
        btnConfirm = findViewById(R.id.btn_confirm);
        checkbox = findViewById(R.id.checkbox);
        tvUser = findViewById(R.id.tv_user);
        tvPrivacy = findViewById(R.id.tv_privacy);

        btnVerify.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvUser.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hiding llCode in account-name mode also hides the verification code row and its
                // countdown button.
                isPhone = tab.getPosition() == 0;
                if (isPhone) {
                    etPhone.setVisibility(View.VISIBLE);
                    etUsername.setVisibility(View.GONE);
                    llCode.setVisibility(View.VISIBLE);
                } else {
                    etPhone.setVisibility(View.GONE);
                    etUsername.setVisibility(View.VISIBLE);
                    llCode.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The server message is shown for any non-null response; the countdown is reset on a network
     * error, a null response or any status other than "1", so the user can request a code again.
     */
    private void getVerifyCode() {
        // username here is the phone number that onClick read and checked just before this call.
        NetWork.getInstance().requestYzmUrl(username, "4", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                btnVerify.resetState();
            }

            @Override
            public void onResponse(YzmResult response) {
                if (response == null) {
                    btnVerify.resetState();
                    return;
                }
                Util.toast(getAttachActivity(), response.getB());
                if (!"1".equals(response.getA())) {
                    btnVerify.resetState();
                }
            }
        });
    }

    /**
     * Registers by account name with the agent id off the main thread. A null result ends
     * silently; status 1 (compared as an int here) chains to doLogin, and any other status shows
     * the server message.
     */
    private void normalRegister() {

        new AsyncTask<Void, Void, RegisterResult>() {
            @Override
            protected RegisterResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(getAttachActivity()).requestNormalRegisterUrl(username, password, APPUtil.getAgentId(getAttachActivity()));
            }

            @Override
            protected void onPostExecute(RegisterResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.getA() == 1) {
                    doLogin();
                } else {
                    Util.toast(getAttachActivity(), result.getB());
                }
            }
        }.execute();
    }

    /**
     * Same flow as normalRegister, but it also sends verifyCode, and its status is compared as the
     * string "1".
     */
    private void phoneRegister() {
        new AsyncTask<Void, Void, YzmResult>() {
            @Override
            protected YzmResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(getAttachActivity()).requestPhoneResgisterUrl(username, verifyCode, password, APPUtil.getAgentId(getAttachActivity()));
            }

            @Override
            protected void onPostExecute(YzmResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if ("1".equals(result.getA())) {
                    doLogin();
                } else {
                    Util.toast(getAttachActivity(), result.getB());
                }
            }

        }.execute();
    }

    /**
     * Logs in with the credentials just registered, so the user does not have to type them again.
     */
    private void doLogin() {
        new AsyncTask<Void, Void, RealLoginResult>() {
            @Override
            protected RealLoginResult doInBackground(Void... params) {
                return GetDataImpl.getInstance(getAttachActivity()).requestLoginUrl(username, password, APPUtil.getAgentId(getAttachActivity()));
            }

            @Override
            protected void onPostExecute(RealLoginResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                if (result.getA().equals("1")) {
                    // If the name is not stored locally, it is saved; otherwise the old entry is
                    // deleted first and then saved again, so the name keeps a single record with
                    // the latest password.
                    if (!UserLoginInfoDao.getInstance(getAttachActivity()).findUserLoginInfoByName(result.getC().getUsername())) {
                        UserLoginInfoDao.getInstance(getAttachActivity()).saveUserLoginInfo(username, password);
                    } else {
                        UserLoginInfoDao.getInstance(getAttachActivity()).deleteUserLoginByName(username);
                        UserLoginInfoDao.getInstance(getAttachActivity()).saveUserLoginInfo(username, password);
                    }
                    // The Constant globals are set before Util.saveLogin persists them, because
                    // that call is passed Constant.mId, mUserName and mRole.
                    Constant.mUserName = username;
                    Constant.mId = result.getC().getId();
                    Constant.mIsLogined = true;
                    Constant.mBindPhone = result.getC().getMobile();
                    Util.saveBindPhone(getAttachActivity(), Constant.mBindPhone);
                    Constant.mRole = result.getC().getNicename();
                    Util.saveLogin(getAttachActivity(), "1", Constant.mId, Constant.mUserName, Constant.mRole);
                    // As CommonUtils.loginSuccess does, so the Mine tab shows the new login.
                    BusBean busBean = new BusBean();
                    busBean.setTag(RxBus.LOGINTAG);
                    RxBus.getInstance().post(busBean);
                    Toast.makeText(getAttachActivity(), "注册成功", Toast.LENGTH_SHORT).show();
                    // Result code 200 tells the launching activity that both registration and
                    // login succeeded.
                    getAttachActivity().setResult(200);
                    getAttachActivity().finish();
                } else {
                    Toast.makeText(getAttachActivity(), result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the agreement checkbox, then the
     * phone (exactly 11 characters) and code (exactly 6), or the account name (at least 6). After
     * that, the password must be at least 6 characters and match the confirmation. For example, a
     * 10-digit phone is rejected before the code is read. Only lengths are checked here, not which
     * characters are used.
     */
    private void sureClick() {
        if (!checkbox.isChecked()) {
            Util.toast(getAttachActivity(), "请先同意用户协议及隐私协议");
            return;
        }
        if (isPhone) {
            username = etPhone.getText().toString();
            if (username.length() != 11) {
                Util.toast(getAttachActivity(), "请输入正确的手机号码");
                return;
            }
            verifyCode = etVerify.getText().toString();
            if (verifyCode.length() != 6) {
                Util.toast(getAttachActivity(), "请输入正确的验证码");
                return;
            }
        } else {
            username = etUsername.getText().toString();
            if (username.length() < 6) {
                Util.toast(getAttachActivity(), "账号只能由6到12位英文或数字组成");
                return;
            }
        }
        password = etPassword.getText().toString();
        if (password.length() < 6) {
            Util.toast(getAttachActivity(), "密码只能由6到12位小写英文或数字组成");
            return;
        }
        String passwordConfirm = etPasswordConfirm.getText().toString();
        if (!password.equals(passwordConfirm)) {
            Util.toast(getAttachActivity(), "请保证前后输入的密码一致");
            return;
        }
        // isPhone chooses the request, so switching tabs after typing sends whichever set of
        // fields is currently visible.
        if (isPhone) {
            phoneRegister();
        } else {
            normalRegister();
        }
    }

    /**
     * Created lazily in showInEmulatorDialog and reused afterwards; both buttons only dismiss it.
     */
    private NormalDialog mNormalDialog;
    @Override
    public void sure() {
        mNormalDialog.dismiss();
    }

    @Override
    public void cancle() {
        mNormalDialog.dismiss();
    }


    /**
     * The arguments are rebuilt on each call, with an empty title and sure text and both boolean
     * flags false. The isAdded check keeps a repeated click from showing the same dialog twice.
     */
    private void showInEmulatorDialog() {
        if (mNormalDialog == null) {
            mNormalDialog = new NormalDialog();
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("content", "模拟器无法注册，请使用手机注册！");
        bundle.putString("cancle", "我知道了");
        bundle.putString("sure", "");
        bundle.putBoolean("canclelable", false);
        bundle.putBoolean("outcancle", false);

        mNormalDialog.setArguments(bundle);
        mNormalDialog.setLister(this);

        if (!mNormalDialog.isAdded()) {
            mNormalDialog.show(getActivity().getSupportFragmentManager(), "InEmulator");
        }

    }

    /**
     * Both the verify and confirm buttons stop at the emulator check before reading any input.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                if (EasyProtectorLib.checkIsRunningInEmulator(getContext(), null)) {
                    showInEmulatorDialog();
                    return;
                }
                // Writes the phone into username, the same field that sureClick later overwrites
                // from whichever input is active.
                username = etPhone.getText().toString();
                if (username.length() != 11) {
                    Util.toast(getAttachActivity(), "请输入正确的手机号码");
                    return;
                }
                getVerifyCode();
                break;
            case R.id.btn_confirm:
                if (EasyProtectorLib.checkIsRunningInEmulator(getContext(), null)) {
                    showInEmulatorDialog();
                    return;
                }
                sureClick();
                break;
            // Both agreements open in the in-app web page, with a title and a URL from HttpUrl.
            case R.id.tv_user:
                Util.openWeb(getAttachActivity(), "用户协议", HttpUrl.agreement_url);
                break;
            case R.id.tv_privacy:
                Util.openWeb(getAttachActivity(), "隐私协议", HttpUrl.privacy_url);
                break;
        }
    }

    private float x;
    private float y;
}
