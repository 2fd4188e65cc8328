/*
 * Receiver bound to one APK file when it is built; a completion or notification-click broadcast
 * starts the install of that file, provided the file exists.
 */
package com.velvirio.gamebox.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Registered for the DownloadManager broadcasts of an update download: once the download is
 * complete (or its notification is tapped) and the APK is there, the installer opens.
 */
public class DownloadBroadcast extends BroadcastReceiver {

    private final File mApk;

    public DownloadBroadcast(File apk) {
        mApk = apk;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The exists check keeps the installer from opening on a missing or deleted file.
        if ((DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)
                || DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) && mApk.exists()) {
            APPUtil.installApk(context, mApk);
        }
    }
}
