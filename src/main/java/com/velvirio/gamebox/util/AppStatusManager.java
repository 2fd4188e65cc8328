/*
 * Holds one int start state for the whole process, reached through a lazily created synchronized
 * singleton; the state stays -1 until setAppStatus is first called.
 */
package com.velvirio.gamebox.util;

/**
 * Holds the app start state; SplashActivity sets 1 once it has run.
 */
public class AppStatusManager {

    private static AppStatusManager mInstance;
    private int mAppStatus = -1;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (mInstance == null)
            mInstance = new AppStatusManager();
        return mInstance;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
