/*
 * Chooses between CommonUtils' two status-bar calls: a light status bar in Android's sense is one
 * drawn with dark text and icons.
 */
package com.velvirio.gamebox.util;

import android.app.Activity;

public class StatusBarTextColorUtil {

    /**
     * dark true: dark status bar text and icons (for a light bar); false: light ones. Android 6.0+.
     */
    public static void setBarTextColor(Activity activity, boolean dark) {
        if (dark) {
            CommonUtils.changeToLightStatusBar(activity);
        } else {
            CommonUtils.cancelLightStatusBar(activity);
        }
    }
}
