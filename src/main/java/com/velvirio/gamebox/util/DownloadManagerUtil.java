/*
 * Lazily created singleton that gives an APK URL to the system DownloadManager. The file goes into
 * OkDownload's folder under a fixed name, and the method returns the id from enqueue.
 */
package com.velvirio.gamebox.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.lzy.okserver.OkDownload;

import java.io.File;

public class DownloadManagerUtil {

    private static DownloadManagerUtil mInstance;

    /**
     * Created on first call and reused afterwards.
     */
    public static DownloadManagerUtil getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManagerUtil();
        }
        return mInstance;
    }


    public long downloadAPK(String url, Context context) {
        Util.toast(context,"开始下载，请稍候");
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Wi-Fi or mobile data are allowed, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);

		// Fixed file name, so every call targets the same path in OkDownload's folder.
		request.setDestinationUri(Uri.fromFile(new File(OkDownload.getInstance().getFolder(), "游戏盒子32.apk")));
        LogUtils.e("看看下载的是啥"+OkDownload.getInstance().getFolder() + "游戏盒子32.apk");
        // The id returned by enqueue identifies this download in later DownloadManager queries.
        return downloadManager.enqueue(request);
    }
}
