/*
 * Process-wide mutable static state: channel and app ids, device identifiers, and the current
 * login session. CommonUtils.loginSuccess and logOut write the session fields, and any code may
 * read them.
 */
package com.velvirio.gamebox.util;

public class Constant {

    public static final String mDeviceType = "android";

    //渠道id
    public static String mGameId = "cps001";
    // 推广者id
    public static String mAppId = "cps001";

    public static String mAppKey = "123456"; //上报时候使用的appKey

    public static String mImei = ""; // UUID用

    //判断是否登录成功
    public static boolean mIsLogined = false;

    // 登录方式，默认为normal
    public static String mLoginType = "normal";

    //打包进来的下载地址
    public static String mDownloadFile = "";

    public static final int SUCCESS = 200;

    public static String mId = "";  //服务器ID

    /**
     * Holds the placeholder prompt while logged out; logOut restores this same value.
     */
    public static String mUserName = "点击立即登陆"; // 登陆的用户名

    public static String mRole = "点击立即登陆";

    public static String mPhoneType = "0"; //手机类型

    public static String mOpenId; //openid

    public static String mHeadImgUrl = ""; //用户头像地址

    /**
     * Null until loginSuccess or logOut assigns it.
     */
    public static String mBindPhone;  //用户绑定的手机号码

    public static boolean mIsOneKeyInitSuccess=false;  //一键登陆是否初始化成功
}
