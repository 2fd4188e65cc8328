/*
 * Static helpers for the app's own package and for other installed apps: the channel agent id read
 * from the installed APK, the version code and name, checking and launching other packages,
 * handing a downloaded APK to the installer, and tinting the status bar. Only getAgentId keeps
 * state, caching its answer in mAgentId for the life of the process.
 */
package com.velvirio.gamebox.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class APPUtil {

    /**
     * Channel packages carry an empty entry META-INF/gamebox_<agent id> in the APK.
     */
    private static final String CHANNEL_PREFIX = "META-INF/gamebox_";
    /**
     * Filled by the first getAgentId call and reused after that.
     */
    private static String mAgentId;

    /**
     * The agent (promoter) id this build was packaged for, read once from the APK; a build
     * without a channel entry uses Constant.mAppId.
     */
    public static String getAgentId(Context context) {
        if (mAgentId == null) {
            String agentId = null;
            try {
                // Scans the installed APK's zip entries by name alone, so an entry's content does
                // not matter.
                ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
                Enumeration<? extends ZipEntry> entries = apk.entries();
                // Stops at the first match; e.g. META-INF/gamebox_1234 gives "1234", while a bare
                // META-INF/gamebox_ with nothing after it fails the length check and is skipped.
                while (entries.hasMoreElements() && agentId == null) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(CHANNEL_PREFIX) && name.length() > CHANNEL_PREFIX.length()) {
                        agentId = name.substring(CHANNEL_PREFIX.length());
                    }
                }
                apk.close();
            } catch (Exception e) {
                // A read failure is only logged, and the fallback below still applies.
                LogUtils.e("读取渠道号失败:" + e.getMessage());
            }
            // The fallback is stored the same way, so later calls skip the scan as long as the
            // stored value is not null.
            mAgentId = agentId != null ? agentId : Constant.mAppId;
        }
        return mAgentId;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup yields 0 here and "" in getVersionName.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the system installer; from Android 7 the file is shared through the FileProvider
     * "<package>.fileProvider".
     */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity, e.g. the one DownloadBroadcast passes
        // in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, getPackageName(context) + ".fileProvider", file);
            // Without this grant the installer could not read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static boolean isAPPInstalled(Context context, String packageName) {
        try {
            // Any exception, not only NameNotFoundException, counts as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isApkFileExit(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    public static void openOtherApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is missing or has no launcher entry gives a null intent, and nothing
        // opens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * White status bar with dark text (Android 6.0+, where the text colour can be switched).
     */
    public static void settoolbar(Window window, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            CommonUtils.changeToLightStatusBar(activity);
        }
    }
}
