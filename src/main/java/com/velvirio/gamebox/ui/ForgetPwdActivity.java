/*
 * Password-reset screen: the user asks for an SMS code for a phone number, then submits the code
 * with a new password typed twice. onClick checks the inputs and stores them in the shared
 * username, verifyCode and password fields. It then calls getVerifyCode or resetPassword, which
 * read those fields for their requests. The verify button's countdown is reset when the code
 * request fails, and the screen closes once the reset succeeds.
 */
package com.velvirio.gamebox.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Util;
import com.velvirio.gamebox.view.CountdownView;

import okhttp3.Request;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 手机号
	 */
	private EditText etPhone;
	/**
	 * 验证码
	 */
	private EditText etVerify;
	/**
	 * 获取验证码
	 */
	private CountdownView btnVerify;
	/**
	 * 新密码
	 */
	private EditText etPassword;
	/**
	 * 确认密码
	 */
	private EditText etPasswordConfirm;
	/**
	 * 提交修改密码
	 */
	private TextView btnConfirm;


	/**
	 * Filled by onClick only after each check passes, just before the request methods that read
	 * them run.
	 */
	private String username;
	private String verifyCode;
	private String password;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		initView();
		initTitle("忘记密码");
		APPUtil.settoolbar(getWindow(),this);
	}

	private void initView() {
		etPhone = (EditText) findViewById(R.id.et_phone);
		etVerify = (EditText) findViewById(R.id.et_verify);
		btnVerify = (CountdownView) findViewById(R.id.btn_verify);
		etPassword = (EditText) findViewById(R.id.et_password);
		etPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
		btnConfirm = (TextView) findViewById(R.id.btn_confirm);

		btnVerify.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	/**
	 * 获取短信验证码
	 */
	private void getVerifyCode() {
		// onError does nothing, so a failed request leaves the verify button as it is; only a null
		// or unsuccessful response resets it.
		NetWork.getInstance().requestYzmUrl(username, "5", new OkHttpClientManager.ResultCallback<YzmResult>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(YzmResult o) {
				if (o == null) {
					btnVerify.resetState();
					return;
				}
				Util.toast(context,o.getB());
				// "1" in A marks success. The message in B is shown either way, and any other
				// value resets the button so a new code can be requested.
				if (!"1".equals(o.getA())) {
					btnVerify.resetState();
				}
			}

		});
	}

	private void resetPassword() {
		new AsyncTask<Void, Void, YzmResult>() {

			@Override
			protected YzmResult doInBackground(Void... v) {

				// Runs off the main thread. The password goes in twice, as new and confirmed,
				// because onClick already checked that both fields match.
				return GetDataImpl.getInstance(context).requestForgetPwdUrl(username,verifyCode, password, password,APPUtil.getAgentId(context));
			}

			@Override
			protected void onPostExecute(YzmResult result) {
				super.onPostExecute(result);
				// A null result ends with no message and the screen stays open.
				if (result == null) return;
				if ("1".equals(result.getA())) {
					Toast.makeText(context, "密码重置成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
				}
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for both buttons, before any checks run.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		switch (v.getId()) {
			case R.id.btn_verify:
				username = etPhone.getText().toString();//短信发送的手机号
				// Only the length is checked, so any 11 characters pass.
				if (username.length() != 11) {
					Util.toast(this, "请输入正确的手机号码");
					return;
				}
				getVerifyCode();
				break;
			case R.id.btn_confirm:
				username = etPhone.getText().toString();//短信发送的手机号
				if (username.length() != 11) {
					Util.toast(this, "请输入正确的手机号码");
					return;
				}
				verifyCode = etVerify.getText().toString();//短信收到的验证码
				if (verifyCode.length() != 6) {
					Util.toast(this, "请输入正确的验证码");
					return;
				}
				password = etPassword.getText().toString();//新密码
				// Only the minimum of 6 characters is checked here.
				if (password.length() < 6) {
					Util.toast(this, "密码只能由6到12位小写英文或数字组成");
					return;
				}
				// The raw texts are compared, so extra spaces count as a difference.
				if (!password.equals(etPasswordConfirm.getText().toString())) {
					Util.toast(this, "请保证前后输入的密码一致");
					return;
				}
				resetPassword();
				break;
		}
	}
}
