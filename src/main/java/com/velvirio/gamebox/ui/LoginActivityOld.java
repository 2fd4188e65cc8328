/*
 * Signs a user in with an account and password, and also carries a QQ sign-in path driven by
 * activity results and SDK callbacks. The form is checked locally, sent through GetDataImpl on a
 * background task, and on status "1" the credentials are saved to UserLoginInfoDao. The user's
 * data is copied into Constant's static fields and persisted with Util.saveLogin before result 200
 * closes the screen. On the QQ path, listener stores the openid and token and starts a thread that
 * fetches the unionid, then a user-info request launches WeixinLoginAsyTask, which posts those
 * shared static values to the server. A saved-accounts popup backed by PwAdapter can refill the
 * form.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.db.UserLoginInfoDao;
import com.velvirio.gamebox.domain.BoxUserInfo;
import com.velvirio.gamebox.domain.RealLoginResult;
import com.velvirio.gamebox.domain.WXLoginResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetworkManage;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.DimensionUtil;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.MyApplication;
import com.velvirio.gamebox.util.Util;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录界面<br/>
 * 功能：1.登录提交<br/>2. 注册 <br/>
 *
 */
public class LoginActivityOld extends BaseActivity implements View.OnClickListener {

	/**
	 * This activity itself, shared by the toasts, the DAO lookups and the background tasks
	 * declared inside the class.
	 */
	private Context context;
	private EditText et_username;
	private EditText et_password;
	private Button btn_login;
	private TextView btn_register;
	private TextView btn_forget;
	private ImageView back;
	private String username;
	private String password;
	private ImageView iv_login_visitor;
	protected LayoutInflater inflater;

	private PopupWindow pw_select_user;
	private List<BoxUserInfo> userLoginInfos;
	private BoxUserInfo userInfo;
	private PwAdapter pw_adapter;

	private ImageView iv_login_wechat;
	private ImageView iv_login_qq;
	private TextView textView;
	private Tencent mTencent;
	private boolean isPortrait;
	private String unionid;

	/**
	 * Body of the thread started by listener once a QQ access token arrives; the HTTP request in
	 * QQGetUnionid runs here because Android refuses network calls on the main thread.
	 */
	public Runnable downloadRun = new Runnable() {
		@Override
		public void run() {
			QQGetUnionid();         //获取qq的unionid

		}

	};
	private Thread thread;
	private String access_token;
	private Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
	private IWXAPI api;
	private boolean is_pwdshow = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		context = this;
		APPUtil.settoolbar(getWindow(), this);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Orientation is read once at creation and only consulted by userselect to size the popup.
		isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		initView();
	}


	/**
	 * Returns the input unchanged if encoding throws, so a null input comes back as null rather
	 * than raising an exception here.
	 */
	private String urlEncodeUTF8(String s) {
		try {
			s = URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		textView = findViewById(R.id.navigation_title);
		textView.setText("登录");
		btn_forget = (TextView) findViewById(R.id.btn_forget);
		btn_forget.setOnClickListener(this);
		btn_register = (TextView) findViewById(R.id.btn_register);
		btn_register.setOnClickListener(this);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_login.setOnClickListener(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_pwd);
		back=findViewById(R.id.tv_back);
		back.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden for every click, whichever view was tapped, before the
		// switch dispatches on its id.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		switch (v.getId()) {
			case R.id.btn_forget:
				Intent intent = new Intent(context, ForgetPwdActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_login:
				//请求表单验证

				username = et_username.getText().toString();

				password = et_password.getText().toString();


				if (TextUtils.isEmpty(username)) {
					Toast.makeText(context, "请输入账号", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(password)) {
					Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (!(username.length() >= 6 && username.length() <= 12) || pat.matcher(username).find()) {
					Toast.makeText(context, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
				} else if (!(password.length() >= 6 && password.length() <= 12) || pat.matcher(password).find()) {
					Toast.makeText(context, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
				} else {
					//提交账号登录
					new AsyncTask<Void, Void, RealLoginResult>() {

						@Override
						protected RealLoginResult doInBackground(Void... voids) {
							// Runs off the main thread; username and password are the field values
							// captured at click time, and the agent id is sent with them.
							return GetDataImpl.getInstance(context).requestLoginUrl(username, password, APPUtil.getAgentId(context));
						}

						@Override
						protected void onPostExecute(RealLoginResult result) {
							super.onPostExecute(result);
							// A null result, whatever its cause, is reported to the user as a
							// wrong password.
							if (result == null) {
								Toast.makeText(context, "密码错误", Toast.LENGTH_SHORT).show();
							} else {
								// A result without a status code ends here without any toast.
								if (result.getA() == null) {
									return;
								}
								if (result.getA().equals("1")) {
									// Deleting an existing entry before saving keeps a single
									// stored row per username, refreshed with the password just
									// typed.
									boolean isSave = UserLoginInfoDao.getInstance(context).findUserLoginInfoByName(username);
									if (isSave != true) {

										UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);

									} else {
										UserLoginInfoDao.getInstance(context).deleteUserLoginByName(username);
										UserLoginInfoDao.getInstance(context).saveUserLoginInfo(username, password);

									}
									Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
									// These static fields are shared across the app;
									// Util.saveLogin then persists the same values so the login
									// survives a restart.
									Constant.mUserName = result.getC().getUsername();
									Constant.mId = result.getC().getId();
									Constant.mIsLogined = true;
									Constant.mRole = result.getC().getNicename();
									Constant.mHeadImgUrl = result.getC().getAvatar();
									//保存登陆的数据到共享
									Util.saveLogin(context, "1", Constant.mId, Constant.mUserName, Constant.mRole, Constant.mHeadImgUrl);
									// Code 200 tells the caller the login succeeded;
									// onActivityResult closes this screen on the same code coming
									// back from registration.
									setResult(200);
									finish();
								} else {
									Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
								}
							}

						}
					}.execute();
				}


				break;
			case R.id.btn_register:
				Intent intent1 = new Intent(context, RegisterActivity.class);
				// Request code 100 pairs with the check in onActivityResult.
				startActivityForResult(intent1, 100);

				break;

			case R.id.tv_back:
				finish();


				break;
			default:
				break;

		}
	}

	/**
	 * Scans every installed package for either of two QQ package names, compared
	 * case-insensitively; returns false if the list is null or holds neither.
	 */
	public boolean isQQClientAvailable(Context context) {
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Fetches the QQ unionid for the stored access token and stores it in MyApplication.unionid
	 * for WeixinLoginAsyTask to send. The reply is JSONP-wrapped, so for example callback(
	 * {"unionid":"u1"} ); becomes {"unionid":"u1"} after both strip steps. Any failure is logged
	 * and leaves the previous unionid in place.
	 */
	private void QQGetUnionid() {
		try {
			// The token is URL-encoded before it replaces the ACCESSTOKEN placeholder so reserved
			// characters cannot break the query string.
			String access_url = HttpUrl.GET_QQ_UNIONID.replace("ACCESSTOKEN", urlEncodeUTF8(MyApplication.access_token));
			String content = NetworkManage.getInstance().doGetHttpResponse(access_url);
			String content1 = content.replace("callback(", "");
			String callback_result = content1.replace(");", "");
			LogUtils.e("callback=" + callback_result);
			JSONObject json = null;
			try {
				json = new JSONObject(callback_result);
				MyApplication.unionid = json.getString("unionid");
				LogUtils.e("unionid=" + MyApplication.unionid);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Registration reporting 200 means the user is already signed in, so this screen closes as
		// well.
		if (requestCode == 100 && resultCode == 200) {
			finish();
		}
		LogUtils.e("登陆获取结果");
		// 11101: QQ登录的请求码
		if (requestCode == 11101) {
			// Only a successful QQ result is processed; a cancelled or failed return falls through
			// silently.
			if (resultCode == RESULT_OK) {
				// The returned data is handed to listener, which stores the openid and token on
				// mTencent before the UserInfo below is built from mTencent's token.
				Tencent.onActivityResultData(requestCode, resultCode, data, listener);
				Tencent.handleResultData(data, listener);
				//在登陆qq的成功后的相应操作下面还可以获取用户的信息
				UserInfo info = new UserInfo(this, mTencent.getQQToken());
				info.getUserInfo(new IUiListener() {

					@Override
					public void onComplete(Object o) {
						try {
							JSONObject responses = (JSONObject) o;
							String nickname = responses.getString("nickname");
							String headimgurl = responses.getString("figureurl_qq_2");
							// On the main-thread callback, the nickname and avatar are passed
							// together with type "qq" to start the server-side third-party login.
							new WeixinLoginAsyTask(nickname, headimgurl, "qq").execute();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(UiError uiError) {
						LogUtils.e("获取qq用户数据错误");
					}

					@Override
					public void onCancel() {
						LogUtils.e("用户取消获取qq用户数据");
					}
				});


			}
		}

	}

	/**
	 * Receives QQ's login response; on success it records the openid and token in shared statics,
	 * starts the unionid thread and configures mTencent with the same token and expiry.
	 */
	private IUiListener listener = new IUiListener() {
		@Override
		public void onCancel() {
			Toast.makeText(context, "用户取消了登录", Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onComplete(Object response) {
			try {
				Constant.mOpenId = ((JSONObject) response).getString("openid");


				MyApplication.access_token = ((JSONObject) response).getString("access_token");
				((JSONObject) response).getInt("expires_in");


				if (MyApplication.access_token != null) {
					thread = new Thread(downloadRun);
					thread.start();
				}
				LogUtils.e("qq第三方登录openid=" + Constant.mOpenId);
				// The expiry is passed to the SDK as the string form of expires_in.
				mTencent.setAccessToken(MyApplication.access_token, ((JSONObject) response).getString("expires_in"));
				mTencent.setOpenId(Constant.mOpenId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(context, "登录错误" + e.errorMessage, Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * Lists saved accounts for the selection popup; it reads the outer userLoginInfos field
	 * directly, so the list userselect assigns is what it shows after notifyDataSetChanged.
	 */
	private class PwAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return userLoginInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return userLoginInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private ImageView iv_delete;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is offered; the username text and
			// delete listener are rebound every time.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.wancms_pw_list_item,
						null);
			}

			TextView tv_username = (TextView) convertView
					.findViewById(R.id.tv_username);
			iv_delete = (ImageView) convertView.findViewById(R.id.ib_delete);
			// The listener is replaced on each bind so the captured position always matches the
			// row currently shown.
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the account being removed is the one in the form, both fields are cleared
					// so its password is not left behind.
					if (et_username.getText().toString().trim().equals(userLoginInfos.get(position).username)) {
						et_username.setText("");
						et_password.setText("");
					}
					// The row is removed from storage first, then from the in-memory list, and the
					// adapter is refreshed so later positions shift up.
					UserLoginInfoDao.getInstance(context).deleteUserLoginByName(userLoginInfos.get(position).username);
					userLoginInfos.remove(position);
					if (pw_adapter!=null){
						pw_adapter.notifyDataSetChanged();
					}
				}
			});
			tv_username.setText(userLoginInfos.get(position).username);
			return convertView;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this screen with login type "weixin" re-runs the third-party login task,
		// with no nickname or avatar supplied.
		if (Constant.mLoginType=="weixin"){
			LogUtils.e("onresume");
			new WeixinLoginAsyTask(null, null,"weixin").execute();
		}
	}

	/**
	 * Toggles the saved-account popup under v: a second call while it is showing just dismisses
	 * it. Each opening reloads the accounts from UserLoginInfoDao and returns early without a
	 * popup if the DAO gives null.
	 */
	private void userselect(View v) {
		if (pw_select_user != null && pw_select_user.isShowing()) {
			pw_select_user.dismiss();
		} else {
			if (userLoginInfos != null) {
				userLoginInfos.clear();
			}
			userLoginInfos = UserLoginInfoDao.getInstance(this).getUserLoginInfo();
			if (userLoginInfos == null) {
				return;
			}
			if (pw_adapter == null) {
				pw_adapter = new PwAdapter();
			}
			if (HttpUrl.isDebug) {
				LogUtils.e("isPortrait:" + isPortrait);
			}
			// Portrait uses screen width minus 80dp; landscape uses screen height minus 50dp. For
			// example a 1080px-wide portrait screen at density 3 gives 1080 - 240 = 840px.
			int popup_w = 0;
			if (isPortrait) {
				popup_w = DimensionUtil.getWidth(context)
						- DimensionUtil.dip2px(context, 80);
			} else {
				popup_w = DimensionUtil.getHeight(context)
						- DimensionUtil.dip2px(context, 50);
			}
			// The popup and its ListView are built once with the width computed at that time;
			// later openings only refresh the adapter.
			if (pw_select_user == null) {
				View contentView = inflater.inflate(R.layout.wancms_pw_list,
						null);
				ListView mListView = (ListView) contentView
						.findViewById(R.id.lv_pw);
				mListView.setCacheColorHint(Color.TRANSPARENT);
				mListView.setAdapter(pw_adapter);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						pw_select_user.dismiss();
						userInfo = userLoginInfos.get(position);
						et_username.setText(userInfo.username);
						et_password.setText(userInfo.password);
						et_username.setEnabled(true);
					}
				});

				pw_select_user = new PopupWindow(contentView, popup_w,
						ViewGroup.LayoutParams.WRAP_CONTENT, true);
				pw_select_user.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				pw_select_user.setContentView(contentView);

			} else {
				pw_adapter.notifyDataSetChanged();
			}

			// Shifting left by popup_w minus 34dp puts the popup's right edge 34dp right of v's
			// left edge; with the 840px example at density 3 the x offset is -840 + 102 = -738px.
			pw_select_user.showAsDropDown(v,
					-popup_w + DimensionUtil.dip2px(context, 34), 0);
		}
	}

	/**
	 * Posts the third-party login to the server and, on status "1", marks the user as logged in
	 * and closes the screen.
	 */
	private class WeixinLoginAsyTask extends AsyncTask<Void, Void, WXLoginResult> {

		private JSONObject jsonstr;
		private String nickname;
		private String headimgurl;
		private String loginType="qq";

		public WeixinLoginAsyTask(String nickname, String headimgurl,String loginType) {
			this.nickname = nickname;
			this.headimgurl = headimgurl;
			this.loginType=loginType;
		}

		@Override
		protected WXLoginResult doInBackground(Void... voids) {
			// If no openid is known, the object stays empty and "{}" is still sent.
			jsonstr = new JSONObject();
			if (Constant.mOpenId != null) {
				try {
					// The single-letter keys carry the openid, token, unionid, expiry, name,
					// avatar and login type from shared statics, followed by fixed and app-wide
					// values.
					jsonstr.put("g", Constant.mOpenId);
					jsonstr.put("h", MyApplication.access_token);
					jsonstr.put("m",MyApplication.unionid);//第三方登录的unionid
					jsonstr.put("i",String.valueOf(MyApplication.expires_in));//accessToken有效期
					jsonstr.put("j", Constant.mUserName);
					jsonstr.put("k", Constant.mHeadImgUrl);
					jsonstr.put("l",Constant.mLoginType);
					jsonstr.put("c", "2");
					jsonstr.put("d", Constant.mGameId);
					jsonstr.put("e", "");
					jsonstr.put("f", APPUtil.getAgentId(context));
					jsonstr.put("x",Constant.mAppId);
					LogUtils.e("第三方登录参数" + "m=="+MyApplication.unionid);

				} catch (JSONException e) {
					LogUtils.e("第三方登录参数异常");
				}
			} else {
				LogUtils.e("openid=null");
			}
			// The request is made even after a JSONException, with whatever keys were put before
			// it.
			return GetDataImpl.getInstance(context).WeixinLogin(jsonstr.toString());
		}

		@Override
		protected void onPostExecute(WXLoginResult wxLoginResult) {
			super.onPostExecute(wxLoginResult);
			// A null response produces no message.
			if (wxLoginResult != null) {
				if (wxLoginResult.getZ().equals("1")) {
					Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
					Constant.mIsLogined = true;
					Constant.mId = wxLoginResult.getUu();
					Constant.mRole = wxLoginResult.getR();
					Constant.mUserName = wxLoginResult.getB();
					finish();
				} else {
					Toast.makeText(context, "登陆失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	public interface onRegisterBack {
		public void toRegister();
	}
}
