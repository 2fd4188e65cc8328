/*
 * Account security screen that shows the nickname, bound phone and real-name status, and opens a
 * dialog from each row to bind the phone, change the password, set a nickname or submit identity
 * details. Each server call runs in an AsyncTask through GetDataImpl, and its result is applied on
 * the main thread in onPostExecute. isBinding is the shared refresh: it reloads the phone, the
 * binding state and the identity label. It runs from onCreate, from onStart, after the phone
 * dialog confirms and after an identity submission. The identity and nickname rows require login
 * and otherwise send the user to the login flow.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.BaseDialog;
import com.velvirio.gamebox.dialog.IdentifyDialog;
import com.velvirio.gamebox.dialog.NicknameDialog;
import com.velvirio.gamebox.dialog.PasswordDialog;
import com.velvirio.gamebox.dialog.PhoneDialog;
import com.velvirio.gamebox.domain.CheckBindResult;
import com.velvirio.gamebox.domain.CheckResult;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;
import com.velvirio.gamebox.util.Util;

public class SafeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_bind;
    private RelativeLayout rl_changePassword;
    private TextView tvNickName;
    private TextView textView;
    private RelativeLayout rl_nickname;
    private RelativeLayout rl_identity;
    private ImageView imageView;
    /**
     * Binding state copied from the last isBinding result. A value of 0 opens the phone dialog
     * empty, and any other value prefills it with the shown number. It stays 0 until the first
     * result arrives.
     */
    private int state = 0;
    private TextView tvPhone;
    private TextView tvIdentity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        APPUtil.settoolbar(getWindow(),this);
        rl_bind = findViewById(R.id.rl_bind);
        rl_bind.setOnClickListener(this);
        rl_changePassword = findViewById(R.id.rl_changepassword);
        rl_changePassword.setOnClickListener(this);
        tvNickName = findViewById(R.id.safe_nickname);
        // The nickname comes from Constant.mRole, which modifyNickname also updates on success.
        tvNickName.setText(Constant.mRole);
        textView = findViewById(R.id.navigation_title);
        textView.setText("安全中心");
        rl_nickname = findViewById(R.id.rl_nickname);
        rl_nickname.setOnClickListener(this);
        rl_identity = findViewById(R.id.rl_identity);
        rl_identity.setOnClickListener(this);

        tvPhone = findViewById(R.id.safe_phonebingding);
        tvIdentity = findViewById(R.id.safe_bingding);
        imageView = findViewById(R.id.tv_back);
        imageView.setOnClickListener(this);

        // onStart calls isBinding again right after this, so a fresh launch sends two check
        // requests.
        isBinding();
    }

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, SafeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bind:
                if (state == 0) {
                    // Both dialog variants call isBinding on confirm, so the shown phone and state
                    // update.
                    new PhoneDialog(this).setOnListener(new PhoneDialog.OnListener() {
                        @Override
                        public void onConfirm() {

                            isBinding();
                        }
                    }).show();
                } else {
                    // The number is read from tvPhone, so it is whatever the last isBinding result
                    // put there.
                    new PhoneDialog(this).setPhoneNumber(tvPhone.getText().toString()).setOnListener(new PhoneDialog.OnListener() {
                        @Override
                        public void onConfirm() {

                            isBinding();
                        }
                    }).show();
                }
                break;
            case R.id.rl_changepassword:
                new PasswordDialog(this).setListener(new PasswordDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog, String oldPwd, String newPwd) {
                        // The password row has no login check here; modifyPassword sends
                        // Constant.mId with the old and new passwords.
                        SafeActivity.this.modifyPassword(oldPwd, newPwd);
                    }

                }).show();
                break;
            case R.id.rl_identity:
                if (Constant.mIsLogined) {
                    // Verification status is read back from the label text that isBinding sets.
                    // When the label reads as verified, the dialog only shows that state;
                    // otherwise it collects a name and a number.
                    if (tvIdentity.getText().toString().equals("已认证")) {
                        new IdentifyDialog(this).setIdentified(true).show();
                    } else {
                        new IdentifyDialog(this).setListener(new IdentifyDialog.OnListener() {
                            @Override
                            public void onConfirm(String name, String number) {
                                identify(name, number);
                            }
                        }).show();
                    }
                } else {
                    LoginUtils.loginClick(context);
                }
                break;
            case R.id.rl_nickname:
                if (Constant.mIsLogined) {
                    new NicknameDialog(this).setListener(new NicknameDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String nickname) {
                            modifyNickname(nickname);
                        }
                    }).show();
                } else {
                    LoginUtils.loginClick(this);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Each call starts a new task. When calls overlap, each one writes the views, and the last to
     * finish wins.
     */
    public void isBinding() {
        AsyncTask<Void, Void, CheckBindResult> task = new AsyncTask<Void, Void, CheckBindResult>() {
            @Override
            protected CheckBindResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(SafeActivity.this).getcheckBindingUrl();
            }

            @Override
            protected void onPostExecute(CheckBindResult result) {
                super.onPostExecute(result);
                // A null result, or a status other than "1", leaves the state and the labels
                // unchanged.
                if (result == null) {
                    return;
                }
                if (result.getA() != null) {
                    if (result.getA().equals("1")) {
                        state = result.getC().getState();
                        tvPhone.setText(result.getC().getPhoneNumber());
                        // Only a check value of 0 means unverified; for example, 1 and 2 both show
                        // the verified label.
                        if (result.getC().getCheck() == 0) {
                            tvIdentity.setText("未认证");
                        } else {
                            tvIdentity.setText("已认证");
                        }
                    }
                }
            }
        };
        task.execute();
    }

    //修改昵称
    private void modifyNickname(final String nickname) {
        AsyncTask<Void, Void, YzmResult> changeName = new AsyncTask<Void, Void, YzmResult>() {

            @Override
            protected YzmResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).getChangeNameUrl(Constant.mId, nickname);
            }

            @Override
            protected void onPostExecute(YzmResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                // Any non-null result shows its message, but the nickname is applied only on
                // status "1".
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                if ("1".equals(result.getA())) {
                    tvNickName.setText(nickname);
                    // Updates the shared value that onCreate reads, and stores it through
                    // Util.savenichen.
                    Constant.mRole = nickname;
                    Util.savenichen(context, nickname);
                }
            }
        };
        changeName.execute();

    }

    //修改密码
    private void modifyPassword(final String oldPwd, final String newPwd) {
        AsyncTask<Void, Void, YzmResult> modifyPwd = new AsyncTask<Void, Void, YzmResult>() {

            @Override
            protected YzmResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(SafeActivity.this).setPassUrl(oldPwd, newPwd, Constant.mId);
            }

            @Override
            protected void onPostExecute(YzmResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }
                // A successful change ends the session: the user is logged out and sent to log in
                // again with the new password.
                if (result.getA().equals("1")) {
                    Toast.makeText(SafeActivity.this, result.getB() + "，请重新登陆", Toast.LENGTH_SHORT).show();
                    CommonUtils.logOut(SafeActivity.this);
                    LoginUtils.loginClick(SafeActivity.this.context);
                } else {
                    Toast.makeText(SafeActivity.this, result.getB(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        modifyPwd.execute();

    }

    //实名认证
    private void identify(final String name, final String number) {
        AsyncTask<Void, Void, CheckResult> task = new AsyncTask<Void, Void, CheckResult>() {

            @Override
            protected CheckResult doInBackground(Void... voids) {
                return GetDataImpl.getInstance(context).setAuthentication(Constant.mId, number, name);
            }

            @Override
            protected void onPostExecute(CheckResult result) {
                super.onPostExecute(result);
                if (result == null) {
                    // A null result gets a fixed fallback message instead of one from the server.
                    Util.toast(context, "后台好像开小差了，请稍后再试");
                    return;
                }
                Util.toast(context, result.getB());
                // Refreshes the labels so the identity row reflects the status the server now
                // reports.
                isBinding();
            }
        };
        task.execute();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isBinding();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
