/*
 * Shows a short toast using the application context, needing no Activity.
 */
package com.velvirio.gamebox.util;

import android.widget.Toast;

public class ToastUtil {

    public static void toastShort(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
