/*
 * Sets up the process and holds app-wide static state. onCreate initialises crash reporting, the
 * share and verification SDKs, Fresco, OkGo and OkDownload. It then fetches customer-service
 * contacts into static fields, restores saved login details into Constant and installs a default
 * TLS socket factory. The verification callback sets Constant.mIsOneKeyInitSuccess, which
 * LoginUtils.loginClick reads. The static block registers the pull-to-refresh header and footer
 * creators when the class loads, before onCreate. Activities registered through addActivity can
 * all be finished at once by exit.
 */
package com.velvirio.gamebox.util;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.wechat.WechatMoments;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hjq.permissions.XXPermissions;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.db.SaveUserInfoManager;
import com.velvirio.gamebox.domain.CustomerResult;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Request;

public class MyApplication extends Application
{
    public static final String WX_APPID = "";
    /**
     * Set in onCreate, so getInstance returns null before the application object is created.
     */
    public static MyApplication mInstance;
    /**
     * Filled only by addActivity. finishActivity removes one entry, and exit walks the whole list
     * before ending the process.
     */
    private List<Activity> mActivities = new ArrayList<>();

    public static String access_token;
    public static String unionid;
    public static int expires_in;
    public static int mShowChouJiang = 0;  //是否显示抽奖入口

    //客服电话
    public static String phoneNumber = "暂无";
    public static String score = "0";//玩家积分
    //客服qq
    public static String customer_server_qq = "暂无";
    public static String player_group = "暂无";//玩家qq群号
    public static String player_group_key = "";//玩家qq群号key

    public static int download_status = -1;//-1,未下载状态
    public static String downloadGameId = "";
    public static DownloadUtils.DownloadNotifyProgressListener mDownloadNotifyListener;

    public static MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Returns the application context stored during onCreate; it is null until that assignment
     * runs.
     */
    public static Context getContext() {
        return context;
    }

    public static Context context;

    /**
     * Needs all three permissions to read the device UUID; otherwise it stores and returns an
     * empty string. Each call overwrites Constant.mImei, which LoginUtils.oneKeyLogin sends with
     * the login token.
     */
    public static String getImei() {
        String[] pers = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (XXPermissions.isHasPermission(context, pers)) {
            Constant.mImei = DeviceUuidFactory.getInstance(context).getDeviceUuid().toString();
        } else {
            LogUtils.e("部分权限未授予");
            Constant.mImei = "";
        }
        return Constant.mImei;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", HttpUrl.getLog());
        JShareInterface.setDebugMode(HttpUrl.isDebug);
        JShareInterface.init(this);
        // Sets the flag that LoginUtils.loginClick checks. It is true only for code 8000; any
        // other code sends login straight to the account screen.
        JVerificationInterface.init(this, (code, msg) -> {
            if (code == 8000) {
                Constant.mIsOneKeyInitSuccess = true;
            } else {
                Constant.mIsOneKeyInitSuccess = false;
            }
            LogUtils.e("错误码：" + code + "  错误内容：" + msg);
        });
        JVerificationInterface.setDebugMode(true);
        JShareInterface.getPlatformList();
        JShareInterface.isClientValid(WechatMoments.Name);
        // getImei and getUserData read this static context, so getUserData has to stay after this
        // assignment.
        context = getApplicationContext();
        APPUtil.getAgentId(context);
        Fresco.initialize(this);
        //网络请求组件初始化
        OkGo.getInstance().init(this);
        //noinspection ConstantConditions
        OkDownload.getInstance().setFolder(getExternalCacheDir().getPath());
        OkDownload.getInstance().getThreadPool().setCorePoolSize(1);
        // Reloads the download records kept by DownloadManager so tasks from earlier runs reappear
        // in OkDownload.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        NetWork.getInstance().getCustomerUrl(APPUtil.getAgentId(context),
            new OkHttpClientManager.ResultCallback<CustomerResult>() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(CustomerResult response) {
                    // The contact fields are overwritten only when A is "1". Otherwise, and on
                    // error, they keep the "暂无" defaults.
                    if ("1".equals(response.getA())) {
                        phoneNumber = response.getTel();
                        customer_server_qq = response.getQq();
                        player_group = response.getQqqun();
                        player_group_key = response.getQunkeyan();
                    }
                }
            });
        getUserData();
        //配置https默认连接
        setDefaultHttpsConnection();
    }

    /**
     * Copies the stored name, role, uid, image and bind-phone values into Constant only when
     * isLogined is "1"; otherwise Constant is left as it was.
     */
    private void getUserData()
    {
        //获取imei设备号
        MyApplication.getImei();
        //判断是否登陆成功
        if ("1".equals(SaveUserInfoManager.getInstance(context).get("isLogined"))) {
            Constant.mIsLogined = true;
            Constant.mUserName = SaveUserInfoManager.getInstance(context).get("name");
            Constant.mRole = SaveUserInfoManager.getInstance(context).get("role");
            Constant.mId = SaveUserInfoManager.getInstance(context).get("uid");
            Constant.mHeadImgUrl = SaveUserInfoManager.getInstance(context).get("image");
            Constant.mBindPhone = SaveUserInfoManager.getInstance(context).get("bindphone");
        }
    }

    /**
     * 设置默认的https连接，使用系统证书校验
     */
    public static void setDefaultHttpsConnection() {
        // Passing null key and trust managers makes SSLContext use the platform defaults. The new
        // factory serves HttpsURLConnection connections opened after this call, and if setup fails
        // the previous default stays.
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ignored) {
        }
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Finishes every registered activity and then ends the process with System.exit(0).
     */
    public void exit() {
        for (Activity activity : mActivities) {
            if (activity != null) {
                activity.finish();
            }
        }
        System.exit(0);
    }

    //设置全局的下拉刷新HeaderView和FooterView
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that sets no header itself. It gives the layout
            // white and main_botton_unselect primary colours, then a classic header.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorWhite, R.color.main_botton_unselect);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Gives each layout without its own footer a classic footer with a drawable size of
            // 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
}
