/*
 * Unlike the replies, it holds an Android Drawable, which is not Serializable; no setter or
 * constructor here sets the three fields, so they stay null unless filled from outside.
 */
package com.velvirio.gamebox.domain;

import android.graphics.drawable.Drawable;

/**
 * An installed game shown in the downloaded list.
 */
public class MyAppInfo {

    private String gameName;
    private String appName;
    private Drawable image;

    public String getGameName() {
        return gameName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getImage() {
        return image;
    }
}
