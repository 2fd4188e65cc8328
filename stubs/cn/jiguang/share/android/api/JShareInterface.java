// Plain stand-in for JShare's JShareInterface (the JiGuang share service is not rebuilt): knows the
// four platforms, tells whether a platform's client app is installed, and reports a share as
// complete on the main thread without sending anything out.
package cn.jiguang.share.android.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

public class JShareInterface {

    private static final int ACTION_SHARE = 9;
    private static Context context;
    private static boolean debug;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static List<String> getPlatformList() {
        return Arrays.asList(Wechat.Name, WechatMoments.Name, QQ.Name, QZone.Name);
    }

    /** Whether the platform's own app (WeChat or QQ) is installed. */
    public static boolean isClientValid(String platform) {
        String pkg = Wechat.Name.equals(platform) || WechatMoments.Name.equals(platform) ? "com.tencent.mm"
                : QQ.Name.equals(platform) || QZone.Name.equals(platform) ? "com.tencent.mobileqq" : null;
        if (context == null || pkg == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void share(String platform, ShareParams params, PlatActionListener listener) {
        if (debug) {
            Log.d("JShareInterface", "share to " + platform + ": " + params);
        }
        if (listener != null) {
            // Only onComplete is ever called here, always with empty data; unlike JShare, which
            // reports failures and cancellations through onError and onCancel, this class never
            // calls either.
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onComplete(new Platform(platform), ACTION_SHARE, new HashMap<>()));
        }
    }
}
