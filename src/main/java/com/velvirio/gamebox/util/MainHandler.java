/*
 * A lazily created singleton Handler bound to the main looper, so any thread can post work to the
 * UI thread through getInstance().
 */
package com.velvirio.gamebox.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper; post(Runnable) runs the task on the UI thread.
 */
public class MainHandler extends Handler {

    private static MainHandler mInstance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (mInstance == null)
            mInstance = new MainHandler();
        return mInstance;
    }
}
