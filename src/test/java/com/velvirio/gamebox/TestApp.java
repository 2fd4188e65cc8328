/*
 * Resets the app's static sign-in, UI and event state and two library caches to fresh-process
 * values, then runs MyApplication's own start-up.
 */
package com.velvirio.gamebox;

import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.MyApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * The program's own Application, with the stand-in server up and HttpUrl pointed at it before it starts.
 * Robolectric makes a new Application for each test but keeps static fields, so the app's static state is
 * first put back as a new process has it.
 */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.start(); // first: the resets below load HttpUrl, which fixes its hosts when it loads
        // Each Constant value below must match what the app's start-up expects of a signed-out
        // user, so a sign-in from one test does not carry into the next.
        Constant.mIsLogined = false;
        Constant.mUserName = "点击立即登陆";
        Constant.mRole = "点击立即登陆";
        Constant.mId = "";
        Constant.mHeadImgUrl = "";
        Constant.mBindPhone = null;
        Constant.mLoginType = "normal";
        Constant.mIsOneKeyInitSuccess = false;
        HttpUrl.mHideFlag = false;
        MyApplication.mShowChouJiang = 0;
        // Sticky events left by an earlier test would otherwise be delivered at once to every new
        // subscriber.
        EventBus.getDefault().removeAllStickyEvents();
        try {
            // A click from an earlier test can leave this static flag false, which would drop
            // every click until it is set again.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache"); // an earlier test's folders
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Fails start-up rather than letting tests run on state that was not reset.
            throw new IllegalStateException(e);
        }
        // Runs last so the app's own start-up sees the reset values.
        super.onCreate();
    }
}
