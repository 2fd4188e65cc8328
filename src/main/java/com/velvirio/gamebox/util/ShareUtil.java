/*
 * Turns a ShareInfo into JShare web-page parameters and hands them to JShareInterface.share. Each
 * listener callback is forwarded through MainHandler, and the image is attached only when an image
 * URL is present, as a URL or as downloaded data depending on the platform.
 */
package com.velvirio.gamebox.util;

import android.text.TextUtils;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;

import com.velvirio.gamebox.dialog.ShareDialog;
import com.velvirio.gamebox.domain.ShareInfo;

import java.util.HashMap;

public class ShareUtil {

    /**
     * Shares shareInfo as a web page to the JShare platform named. QQ/QZone take the image URL, the
     * WeChat platforms the downloaded bitmap, so the work runs on a thread; the result reaches
     * shareReturn (may be null) on the main thread.
     */
    public static void doShare(final String platformName, final ShareInfo shareInfo, final ShareDialog.ShareReturn shareReturn) {
        // A fresh thread per share, because netPicToBmp blocks on the network and must not run on
        // the main thread. shareInfo and platformName must be non-null, or the thread dies with a
        // NullPointerException before any callback.
        new Thread(() -> {
            ShareParams params = new ShareParams();
            params.setTitle(shareInfo.getTitle());
            params.setText(shareInfo.getDescribe());
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setUrl(shareInfo.getUrl());
            // No image URL means a link share with no picture; the download is skipped.
            if (!TextUtils.isEmpty(shareInfo.getImgUrl())) {
                if (platformName.equals(QQ.Name) || platformName.equals(QZone.Name)) {
                    params.setImageUrl(shareInfo.getImgUrl());
                } else {
                    // A failed download yields null, so the share goes out with no image data.
                    params.setImageData(Util.netPicToBmp(shareInfo.getImgUrl()));
                }
            }
            // All three outcomes go through MainHandler; onError and onCancel both end in
            // shareFail, told apart only by the message text.
            JShareInterface.share(platformName, params, new PlatActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    MainHandler.getInstance().post(() -> {
                        if (shareReturn != null)
                            shareReturn.shareSuccess();
                    });
                }

                @Override
                public void onError(Platform platform, int i, int i1, Throwable throwable) {
                    MainHandler.getInstance().post(() -> {
                        if (shareReturn != null)
                            shareReturn.shareFail("分享失败");
                    });
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    MainHandler.getInstance().post(() -> {
                        if (shareReturn != null)
                            shareReturn.shareFail("分享已取消");
                    });
                }
            });
        }).start();
    }
}
