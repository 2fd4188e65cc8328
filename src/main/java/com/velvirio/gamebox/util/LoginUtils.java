/*
 * Runs the one-tap phone-number login and opens the account/password screen whenever a step fails.
 * loginClick checks the init flag, the SDK's availability and the phone-state and storage
 * permissions; then getToken, preLogin and loginPart run in that order, and each starts the next
 * from its callback only when its success code arrives. loginPart shows the SDK's auth page with
 * extra links to SMS and password login. On success, oneKeyLogin sends the returned token and
 * device id to the server, then either finishes login or opens the set-password screen. A single
 * static loading dialog is shared across the steps: getToken shows it, it stays up through
 * preLogin and is dismissed when preLogin answers, and oneKeyLogin builds it again for the server
 * request.
 */
package com.velvirio.gamebox.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.LoginSettings;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.JsonBean;
import com.velvirio.gamebox.bean.OneLoginBean;
import com.velvirio.gamebox.mvp.activity.AcountLoginActivity;
import com.velvirio.gamebox.mvp.activity.LoginYzmPart1Activity;
import com.velvirio.gamebox.mvp.activity.PhoneSetPsdActivity;
import com.velvirio.gamebox.network.HttpUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 一键登陆，短信登陆等按钮设置
 */
public class LoginUtils
{
    /**
     * Single dialog shared by all callers. It is built from the context passed in and dropped when
     * dismissed, so each login step builds it anew on its own screen; while it exists, later
     * calls only change its text and show it again.
     */
    public static Dialog mDialog;

    /**
     * Builds the dialog from this context only when none exists. Otherwise the context is ignored:
     * the existing dialog gets the new text, keeps its old text when preLoading is null or empty,
     * and is shown again if hidden.
     */
    public static void showLoadingView(String preLoading, Context context)
    {
        if (mDialog == null) {
            mDialog = DialogUtils.getDialogLoading(context, preLoading, false);
            mDialog.show();
        } else {
            if (!TextUtils.isEmpty(preLoading)) {
                ((TextView) mDialog.findViewById(R.id.text)).setText(preLoading);
            }
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    /**
     * Dismisses the dialog if it is showing and drops it, so it no longer holds its screen.
     */
    public static void dismissLoadingView()
    {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }

    /**
     * Entry point for the login button. Every path that cannot use one-tap login opens
     * AcountLoginActivity: a null context, a failed init, or checkVerifyEnable returning false.
     * When permissions are missing, the request casts context to Activity, so callers must pass an
     * Activity.
     */
    public static void loginClick(final Context context)
    {
        if (context != null && Constant.mIsOneKeyInitSuccess) {
            boolean verifyEnable = JVerificationInterface.checkVerifyEnable(context);
            if (!verifyEnable) {
                AcountLoginActivity.startSelf(context, "");
                return;
            }
            String[] pers = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (XXPermissions.isHasPermission(context, pers)) {
                getToken(context);
            } else {
                XXPermissions.with((Activity) context).constantRequest().permission(pers).request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is false when only part of the set was granted, and that is
                        // treated the same as a refusal.
                        if (isAll) {
                            getToken(context);
                        } else {
                            AcountLoginActivity.startSelf(context, "");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean never) {
                        AcountLoginActivity.startSelf(context, "");
                    }
                });
            }
        } else {
            AcountLoginActivity.startSelf(context, "");
        }

    }

    /**
     * 获取登陆token,失败时跳转账号密码登陆
     *
     * @param context context
     */
    private static void getToken(final Context context)
    {
        showLoadingView(CommonUtils.getString(R.string.waiting), context);
        // Waits up to 5000 ms. The result is posted through MainHandler so that dialog and
        // activity work runs there and not inside the SDK callback. Only code 2000 goes on, and it
        // leaves the dialog showing for preLogin to close.
        JVerificationInterface.getToken(context, 5000, (code, content, operator) -> MainHandler.getInstance().post(() -> {
            if (code == 2000) {
                preLogin(context);
            } else {
                dismissLoadingView();
                AcountLoginActivity.startSelf(context, "");
                LogUtils.e("一键登陆token--" + code + ":" + content + ":" + operator);
            }
        }));
    }

    /**
     * 预登陆，code 为 7000 代表可以发起登录认证
     *
     * @param context context
     */
    private static void preLogin(final Context context)
    {
        // Waits up to 3000 ms. The dialog opened in getToken is dismissed here on either outcome,
        // before the auth page or the fallback screen appears.
        JVerificationInterface.preLogin(context, 3000, (code, message) -> MainHandler.getInstance().post(() -> {
            dismissLoadingView();
            if (code == 7000) {
                loginPart(context);
            } else {
                AcountLoginActivity.startSelf(context, "");
                LogUtils.e("一键登陆预登陆-" + code + ":" + message);
            }
        }));
    }

    /**
     * 授权页面 UI 设置
     *
     * @param context context
     */
    private static void loginPart(final Context context)
    {
        // Four views are laid over the bottom of the auth page. A grey label sits centred 160 dp
        // up. Below it, at 120 dp, a centred 1×16 dp divider stands between the SMS link (80 dp
        // from the left) and the password link (70 dp from the right).
        TextView acountLoginTV = new TextView(context);
        acountLoginTV.setText("其他方式登陆");
        acountLoginTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        acountLoginTV.setTextColor(CommonUtils.getColor(R.color.color_select_9));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到父布局中居中显示
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //在父布局底部显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (CommonUtils.dip2px(context, 160));
        acountLoginTV.setLayoutParams(lp);

        TextView smsLoginTV = new TextView(context);
        smsLoginTV.setText("验证码登陆");
        smsLoginTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        smsLoginTV.setTextColor(CommonUtils.getColor(R.color.color_select_6));
        smsLoginTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到父布局中居左显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        //在父布局底部显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (CommonUtils.dip2px(context, 120));
        lp.leftMargin = (CommonUtils.dip2px(context, 80));
        smsLoginTV.setLayoutParams(lp);

        TextView psdLoginTV = new TextView(context);
        psdLoginTV.setText("账号密码登陆");
        psdLoginTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        psdLoginTV.setTextColor(CommonUtils.getColor(R.color.color_select_6));
        psdLoginTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //添加到父布局中居右显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        //在父布局底部显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (CommonUtils.dip2px(context, 120));
        lp.rightMargin = (CommonUtils.dip2px(context, 70));
        psdLoginTV.setLayoutParams(lp);

        TextView line = new TextView(context);
        lp = new RelativeLayout.LayoutParams(CommonUtils.dip2px(context, 1), CommonUtils.dip2px(context, 16));
        //添加到父布局中居中显示
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        //在父布局底部显示
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (CommonUtils.dip2px(context, 120));
        line.setBackgroundColor(CommonUtils.getColor(R.color.color_line));
        line.setLayoutParams(lp);

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        // The logo is the screen width minus 300 dp wide, and its height keeps a 400:110 ratio
        // using integer division. For example, on a 1080 px screen where 300 dp is 900 px, the
        // logo is 180 × 49 px.
        int logoWidth = CommonUtils.getScreenWith(context) - CommonUtils.dip2px(context, 300);
        int logoHeight = logoWidth * 110 / 400;
        // The privacy terms are preset as accepted and their checkbox is hidden, so the login
        // button needs no tick. Only the SMS and password views are clickable (the true flag), and
        // each opens its screen from the auth page's own context. The label and divider take no
        // clicks.
        JVerifyUIConfig config =
            builder.setAuthBGImgPath("shap_um_sdk_back").setStatusBarColorWithNav(true)
                .setStatusBarDarkMode(true)//状态栏图标，true-暗色，false-白色
                .setPrivacyNavColor(CommonUtils.getColor(R.color.colorWhite)).setPrivacyNavTitleTextColor(
                    CommonUtils.getColor(R.color.color_select_3)).setNavTransparent(false)
                .setPrivacyStatusBarColorWithNav(true).setPrivacyStatusBarDarkMode(true)//状态栏图标，true-暗色，false-白色
                .setNavColor(0x00FFFFFF).setNavText("").setNavReturnImgPath("umcsdk_return_bg")
                .setLogoOffsetY(60).//应用logo y轴偏移
                setSloganOffsetY(200).//标语栏y轴偏移
                setNumFieldOffsetY(225).//手机号码栏y轴偏移
                setLogBtnOffsetY(350).//登录按钮y偏移量
                setPrivacyOffsetY(20).//条款y轴偏移
                setPrivacyOffsetX(40).//条款x轴偏移
                setLogoWidth(logoWidth).setLogoHeight(logoHeight).setLogoHidden(false)//授权页面logo是否隐藏
                .setLogoImgPath("login_logo")//应用在授权页面的logo
                .setSloganTextColor(0xFF999999)//标语栏字体颜色
                .setSloganTextSize(12)//标语栏字体大小
                .setNumberColor(Color.BLACK)//手机号码字体颜色
                .setNumberSize(25)//手机号码字体大小
                .setLogBtnText("本机号码一键登录")//登录按钮文本
                .setLogBtnTextColor(Color.WHITE).setLogBtnImgPath("umcsdk_login_btn_bg")//登录按钮背景
                .setLogBtnHeight(45).setAppPrivacyOne("乐玩玩盒子协议", HttpUrl.agreement_url).//用户协议1名称与URL
                setAppPrivacyColor(0xFF999999, 0xFF40C2F6).//协议字体颜色(基础文字颜色1，协议文字颜色2)
                setPrivacyState(true).//设置隐私条款的选中状态
                setPrivacyCheckboxHidden(true).//隐藏checkBox
                setPrivacyTextSize(12).addCustomView(acountLoginTV, false, null)//其它登录方式 居底部
                .addCustomView(line, false, null).
                    addCustomView(smsLoginTV, true, (pageContext, view) ->
                        LoginYzmPart1Activity.startSelf(pageContext)).addCustomView(psdLoginTV, true, (pageContext, view) ->
                        AcountLoginActivity.startSelf(pageContext, "")).build();
        // The UI config applies to the SDK as a whole and has to be set before loginAuth opens the
        // page.
        JVerificationInterface.setCustomUIWithConfig(config);
        final LoginSettings settings = new LoginSettings();
        //设置是否关闭登陆界面
        settings.setAutoFinish(true);
        //设置超时时间为3秒
        settings.setTimeout(3000);
        //授权页面事件回调监听
        settings.setAuthPageEventListener(new AuthPageEventListener() {
            @Override
            public void onEvent(int cmd, String msg) {
                LogUtils.e("onEvent:cmd-" + cmd + ",msg-" + msg);
            }
        });
        // The pre-login cache is cleared on every outcome; the next loginClick runs getToken and
        // preLogin again anyway. On 6000, msg carries the token passed to oneKeyLogin, and an
        // empty msg does nothing. Codes other than 6000 and 6001 are dropped without a screen
        // change.
        JVerificationInterface.loginAuth(context, settings, (code, msg, operator) -> MainHandler.getInstance().post(() -> {
            JVerificationInterface.clearPreLoginCache();
            if (code == 6000) {
                //判断msg非空
                if (!TextUtils.isEmpty(msg)) {
                    oneKeyLogin(context, msg);
                }
            } else if (code == 6001) {//点击取消或者点击其他方式登录跳转手机账号密码登陆界面
                AcountLoginActivity.startSelf(context, "");
            }
        }));
    }

    /**
     * 一键登陆请求
     *
     * @param context context
     * @param token   token
     */
    private static void oneKeyLogin(final Context context,final String token)
    {
        // Both the dialog and the next screen need context, so a null context stops here before
        // any request.
        if (context == null) {
            return;
        }
        showLoadingView(CommonUtils.getString(R.string.loading_refresh), context);
        new AsyncTask<Void, Void, JsonBean<OneLoginBean>>() {
            @Override
            protected JsonBean<OneLoginBean> doInBackground(Void... voids) {
                // Runs off the main thread. It sends {token, imei} as JSON to ONE_KEY_LOGIN,
                // unzips the reply and parses it. The anonymous ParserUtils subclass is what lets
                // the parser read OneLoginBean as its type argument. Constant.mImei comes from
                // MyApplication.getImei and is empty when its permissions were missing.
                try {
                    JSONObject object = new JSONObject();
                    object.put("token", token);
                    object.put("imei", Constant.mImei);
                    String re = CommonUtils.doRequest(HttpUrl.ONE_KEY_LOGIN, object.toString());
                    re = CommonUtils.unzip(re);
                    return new ParserUtils<OneLoginBean>() {
                    }.parse(re);
                } catch (Exception e) {
                    // Any failure in the request, unzip or parse becomes null, and onPostExecute
                    // reports that with the default error.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JsonBean<OneLoginBean> result) {
                super.onPostExecute(result);
                // Closed first on every branch. A null result shows the default error, and a
                // non-success code shows the server message or the default. Success with no data
                // shows a fetch-failure toast. Register 0 completes login through
                // CommonUtils.loginSuccess, and any other register value opens PhoneSetPsdActivity
                // with the registration token and mobile number.
                dismissLoadingView();
                String defaultErr = "登陆失败，请稍后重试";
                if (result != null) {
                    if (result.getCode() == Constant.SUCCESS) {
                        OneLoginBean bean = result.getData();
                        if (bean != null) {
                            if (bean.getRegister() == 0) {
                                CommonUtils.loginSuccess(context, bean.getLogin(), "");
                                ToastUtil.toastShort("登陆成功");
                            } else {
                                PhoneSetPsdActivity.startSelf(context, bean.getRegToken(), bean.getMobile());
                            }
                        } else {
                            ToastUtil.toastShort("获取登陆信息失败，请稍后重试");
                        }
                    } else {
                        ToastUtil.toastShort(!TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : defaultErr);
                    }
                } else {
                    ToastUtil.toastShort(defaultErr);
                }
            }
        }.execute();
    }
}
