/*
 * Static helpers used across the app. doRequest encodes a JSON string with Encrypt, gzips it and
 * POSTs it, making at most two attempts, and returns the gzipped reply as an ISO-8859-1 string.
 * unzip turns that string back into the same bytes, gunzips them and decodes them. The other
 * helpers read resources through MyApplication's context, finish SmartRefreshLayout animations,
 * convert units, toggle the light status bar, show or hide the soft keyboard and format dates.
 * loginSuccess and logOut write the session fields in Constant, save them through Util, then
 * announce the change on RxBus with a BusBean tag.
 */
package com.velvirio.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.velvirio.gamebox.bean.BusBean;
import com.velvirio.gamebox.bean.LoginBean;
import com.velvirio.gamebox.db.UserLoginInfoDao;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**    
 *  常用工具类
 * @ClassName: CommonUtils  
 */
public class CommonUtils {

    /**
     * Time of the last isClickAllowed call; it is one static value for every caller, so a tap on
     * one view counts against taps on any other.
     */
    private static long mLastClickTime;
    /**
     * Minimum gap in milliseconds between two allowed clicks.
     */
    private static final int mMinDelayTime = 500;

    /**
     * 防重复点击事件
     *
     * @return
     */
    public static boolean isClickAllowed() {
        long time = System.currentTimeMillis();
        // Example: last call at 10,000 ms and now 10,300 ms gives a gap of 300 < 500, so false; a
        // call at 10,600 ms after a call at 10,000 ms gives true.
        boolean status = (time - mLastClickTime) >= mMinDelayTime ? true : false;
        // The timestamp is updated even when the click is refused, so taps that keep coming less
        // than 500 ms apart keep refusing each other.
        mLastClickTime = time;
        return status;
    }

    /**
     * 网络请求的方式访问。得到对象
     *
     * @param url        网络地址
     * @param jsonString 请求参数
     * @return 原始(gzip)回包, 每个字节存为一个 ISO-8859-1 字符; 交给 unzip(String)
     */
    public static String doRequest(String url, String jsonString) {

        @SuppressWarnings("deprecation")
        HttpClient client = NewHttpsClient.getHttpClient();
        // With no client the method returns null, the same result as two failed attempts.
        if (client == null)
            return null;

        HttpPost post = new HttpPost(url);
        post.setHeader("content-type", "text/html");
        // Without a body an empty POST is sent; with one, the order is Encrypt.encode, then
        // platform-default bytes, then gzip, and unzip undoes these in reverse.
        if (jsonString != null) {
            String json = Encrypt.encode(jsonString);
            ByteArrayEntity bae = new ByteArrayEntity(compress(json.getBytes()));
            post.setEntity(bae);
        }
        // At most two attempts; a non-200 status or an I/O error counts as a failed attempt and is
        // followed by a 3-second wait.
        int tryCount = 0;
        while (tryCount < 2) {
            try {
                HttpResponse response = client.execute(post);

                if (response.getStatusLine().getStatusCode() == 200) {
                    // ISO-8859-1 maps each byte 0–255 to exactly one char and back, so unzip
                    // recovers the exact gzip bytes; a multi-byte charset such as UTF-8 would
                    // alter them.
                    return new String(EntityUtils.toByteArray(response.getEntity()), "ISO-8859-1");
                }
                // 读完错误回包, 释放连接供重试使用
                EntityUtils.consume(response.getEntity());
            } catch (ClientProtocolException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
            // Reached after a non-200 reply as well as after a caught exception.
            tryCount++;
            try {
                Thread.currentThread();
                // Together with the blocking network call, this sleep means doRequest has to run
                // off the UI thread.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                LogUtils.e("网络连接异常");
                e.printStackTrace();
            }
        }


        // Both attempts failed.
        return null;
    }

    /**
     * Wrapper around the stream version for in-memory data; on any exception it logs and returns
     * null.
     */
    public static byte[] compress(byte[] content) {
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(
                    content);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            compress(bais, baos);
            // The bytes are taken before the streams are closed; closing a ByteArrayOutputStream
            // does not discard its contents.
            byte[] output = baos.toByteArray();

            baos.flush();
            baos.close();

            bais.close();

            return output;
        } catch (Exception e) {
            LogUtils.e("网络连接异常");
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Copies the input into gzip in 1024-byte chunks; the caller still owns the input stream, but
     * os is closed here.
     */
    public static void compress(InputStream is, OutputStream os) throws Exception {
        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[1024];
        while ((count = is.read(data, 0, 1024)) != -1) {
            gos.write(data, 0, count);
        }

        // finish writes the gzip trailer, without which the output is not a complete gzip stream;
        // close then also closes os.
        gos.finish();
        gos.close();
    }

    /**
     * 解压文件
     *
     * @param in
     * @return
     */
    public static String unzip(String in) {
        // Returns null for null input or on an IOException, for example when the bytes are not
        // gzip data.
        try {
            if (in == null) {
                LogUtils.e("没有输入流========");
                return null;
            }
            // The GZIPInputStream constructor reads the gzip header at once, so input that is not
            // gzip fails here.
            GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(in.getBytes("ISO-8859-1")));
            LogUtils.e("文件解压成功");
            //1.1 生成一个字节输出流
            ByteArrayOutputStream bis = new ByteArrayOutputStream();
            //1.2 定义一个缓冲区域
            byte buff[] = new byte[1024];
            //1.3 利用缓冲区域一次性读取1024个字节
            int len;
            while ((len = gzipInputStream.read(buff)) > 0) {//循环读取
                bis.write(buff, 0, len);
            }
            gzipInputStream.close();
            bis.close();
            // The decompressed bytes are decoded with the platform default charset, matching
            // json.getBytes() in doRequest.
            String encoded = new String(bis.toByteArray());
            LogUtils.e("service back data:" + Encrypt.decode(encoded));
            // The logged text and the returned text come from two separate decode calls on the
            // same input.
            String string = Encrypt.decode(encoded);
            return string;

        } catch (IOException e) {
            LogUtils.e("解压文件异常:" + e.getMessage());
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 提示
     *
     * @param message
     */
    public static void showToast(String message) {
        // Uses the application context, so no Activity is needed, but Toast still needs a Looper
        // thread, normally the main thread.
        Toast.makeText(MyApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }


    public static String getString(int resId) {

        return getResources().getString(resId);
    }

    /**
     * Application-level resources, so values are resolved without any Activity theme.
     */
    public static Resources getResources() {
        return MyApplication.getContext().getResources();
    }

    /**
     * 刷新失败加载完成
     *
     * @param type
     */
    public static void refreshErro(int type, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        // Type 1 finishes a pull-to-refresh and any other value finishes a load-more; the error
        // path waits 200 ms, against 100 ms in refreshComplete.
        if (type == 1) {
            refreshLayout.finishRefresh(200);
        } else {
            refreshLayout.finishLoadMore(200);
        }
    }

    /**
     * 刷新加载完成
     *
     * @param type
     */
    public static void refreshComplete(int type, SmartRefreshLayout refreshLayout) {
        if (refreshLayout == null) {
            return;
        }
        if (type == 1) {
            // Same 1-versus-other split as refreshErro, with a 100 ms delay.
            refreshLayout.finishRefresh(100);
        } else {
            refreshLayout.finishLoadMore(100);
        }
    }


    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    /**
     * sp转px
     *
     * @param context
     * @param spValue spValue
     * @return float
     */
    public static float sp2px(Context context, float spValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // No rounding: 14 sp at a scaledDensity of 3.0 gives 42.0.
        return spValue * scaledDensity;
    }

    /**
     * dp/dip转px
     *
     * @param context
     * @param dpValue float dpValue
     * @return int 像素值 px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.0, so 23.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 得到屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWith(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width in pixels of the default display.
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 设置状态栏为高亮颜色。android 6.0以上才可使用
     * @param activity 该activity的状态栏
     */
    public static void changeToLightStatusBar(Activity activity){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions return
        // unchanged.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }
        if (activity==null){
            return;
        }
        Window window = activity.getWindow();
        if (window==null){
            return;
        }
        View decorView = window.getDecorView();
        if (decorView==null){
            return;
        }
        int vis= decorView.getSystemUiVisibility();
        // OR keeps every other visibility flag and only adds the light-status-bar bit, which gives
        // dark icons.
        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(vis);

    }


    /**
     * 取消设置状态栏为高亮颜色。android 6.0以上才可使用
     * @param activity 该activity的状态栏
     */
    public static void cancelLightStatusBar(Activity activity){
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }
        if (activity==null){
            return;
        }
        Window window = activity.getWindow();
        if (window==null){
            return;
        }
        View decorView = window.getDecorView();
        if (decorView==null){
            return;
        }
        int vis= decorView.getSystemUiVisibility();
        // AND with the complement clears only the light-status-bar bit and leaves the other flags
        // as they were.
        vis &=~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 获取状态栏的高度
     * @param activity  上下文对象
     * @return  状态栏高度
     */
    public static int getStatusBarHeight(Activity activity){
        int result=0;
        if (activity!=null){
            // Looks up the framework's status_bar_height dimension by name; the result is in
            // pixels, and it is 0 when the activity is null.
            int resourceId = activity.getResources().getIdentifier("status_bar_height","dimen","android");
            result=activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }



    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideKeyboardForce(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when nothing has focus or the focused view has no window token.
        if (inputMethodManager.isActive()) {
            if (activity.getCurrentFocus() == null) return;
            if (activity.getCurrentFocus().getWindowToken() == null) return;
            // Flag 0 hides the keyboard even if the user opened it explicitly, unlike
            // hideKeyboard(Activity), which passes HIDE_NOT_ALWAYS.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘
     *
     * @param context
     * @param editText
     */
    public static void showSoftInput(final Context context, final View editText) {
        InputMethodManager inputManager = ((InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            if (activity.getCurrentFocus() == null) return;
            if (activity.getCurrentFocus().getWindowToken() == null) return;
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly.
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 隐藏键盘
     *
     * @param
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) MyApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works from any caller because it needs only the EditText's window token and the
        // application context.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * 判断时间戳是否是当前年
     *
     * @param time
     * @return
     */
    public static boolean isNowYear(long time) {
        // Zero or negative timestamps are treated as not the current year.
        if (time <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        Date d1 = new Date(now);
        // Compares the formatted four-digit years in the default time zone, so the year boundary
        // follows the device's local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(d1);
        Date d2 = new Date(time);
        String year2 = sdf.format(d2);
        return year.equals(year2);
    }


    /**
     * 时间格式化，传入格式 yyyy-MM-dd HH:mm，当年传出格式 MM-dd HH:mm
     *
     * @param
     * @return
     */
    public static String getDateToStringTimeForm(String str, boolean isYaer) {


        // Parses "yyyy-MM-dd HH:mm" and drops the year when it is the current one; isYaer picks
        // the 月/日 style over the dash style. Empty input gives "".
        try {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = format.parse(str);
            long time = date.getTime();
            Date d = new Date(time);
            if (isNowYear(time)) {
                return (isYaer ? new SimpleDateFormat("MM月dd日 HH:mm") : new SimpleDateFormat("MM-dd HH:mm")).format(d);
            } else {
                return (isYaer ? new SimpleDateFormat("yyyy年MM月dd日 HH:mm") : new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(d);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only reached after a ParseException, so input that cannot be parsed is returned
        // unchanged.
        return str;


    }


    /**
     * 登陆成功后的操作
     */
    public static void loginSuccess(Context context, LoginBean loginBean, String passWord) {
        // Stays empty when loginBean is null, which skips saving the user-name and password record
        // further down.
        String userName = "";
        if (loginBean != null) {
            userName = loginBean.getUsername();
            // These static fields are read app-wide; note that mRole takes the nicename.
            Constant.mUserName = loginBean.getUsername();
            Constant.mId = loginBean.getId();
            Constant.mBindPhone = loginBean.getMobile();
            Constant.mRole = loginBean.getNicename();
            Constant.mHeadImgUrl = loginBean.getAvatar();
        } else {
            Constant.mUserName = "";
            Constant.mId = "";
            Constant.mBindPhone = "";
            Constant.mRole = "";
            Constant.mHeadImgUrl = "";
        }
        // Set to true even when loginBean is null.
        Constant.mIsLogined = true;// 是否 登录成功标识
        Util.saveBindPhone(context, Constant.mBindPhone);
        // "1" marks logged in; logOut passes "0" through a shorter overload without the avatar.
        Util.saveLogin(context, "1", Constant.mId, Constant.mUserName, Constant.mRole, Constant.mHeadImgUrl
        );

        // 需要记录用户名
        if (!TextUtils.isEmpty(userName)) {
            // 1,表明用户的登录信息存在数据库里面的，需要先删除。然后在添加数据
            boolean checkMember = UserLoginInfoDao.getInstance(context)
                    .findUserLoginInfoByName(userName);
            // 用来清除上一次的记录信息
            if (checkMember == true) {
                // The old row is deleted before saving, so each name keeps one row, holding the
                // latest password.
                UserLoginInfoDao.getInstance(context).deleteUserLoginByName(
                        userName);
            }
            UserLoginInfoDao.getInstance(context).saveUserLoginInfo(userName,
                    passWord);
        }

        // Posted only after Constant and storage are updated, so subscribers to LOGINTAG read the
        // new values.
        BusBean busBean = new BusBean();
        busBean.setTag(RxBus.LOGINTAG);
        RxBus.getInstance().post(busBean);

    }


    /**
     * 退出登录相关的操作
     *
     * @param
     */
    public static void logOut(Context context) {
        // Restores the same defaults as Constant's initializers, except mBindPhone, which becomes
        // "" here instead of null.
        Constant.mIsLogined = false;// 是否登录成功标志
        Constant.mUserName = "点击立即登陆";// 用户名
        Constant.mRole = "点击立即登陆";// 角色
        Constant.mId = "";// 服务器id
        Constant.mPhoneType = "0";// 手机类型
        Constant.mLoginType = "normal";// 登录类型
        Constant.mOpenId = null;// openId
        Constant.mHeadImgUrl = "";// 图片地址
        Constant.mBindPhone = "";// 绑定的手机号
        Util.saveBindPhone(context, "");
        // The user-name and password records kept by UserLoginInfoDao are not touched on logout.
        Util.saveLogin(context, "0", Constant.mId, Constant.mUserName, Constant.mRole);

        BusBean busBean = new BusBean();
        busBean.setTag(RxBus.EXITLOGIN);
        // Subscribers listening for EXITLOGIN can rebuild their UI from the reset Constant values.
        RxBus.getInstance().post(busBean);

    }

    /**
     * 返回年月日
     *
     * @return
     */
    public static String getNowDateToString() {
        Date date = new Date(System.currentTimeMillis());
        // Today's date in the default time zone, without the time.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
        return s.format(date);
    }


}
