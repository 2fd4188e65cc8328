/*
 * Wraps the library's shared Bus in an app-level singleton; register, unregister and post pass
 * straight through, so subscribers stay registered until unregister is called with the same
 * object.
 */
package com.velvirio.gamebox.util;

import com.hwangjr.rxbus.Bus;

/**
 * The app's event bus over hwangjr's Bus: methods of a registered object annotated with
 * com.hwangjr.rxbus.annotation.Subscribe receive what post() sends (on the main thread by default).
 * Login state changes are posted as a BusBean whose tag is LOGINTAG or EXITLOGIN.
 */
public class RxBus {

    public static final String LOGINTAG = "loginTag";
    public static final String EXITLOGIN = "exitLogin";

    private static RxBus mInstance;
    /**
     * RxBus.get() hands back the library's process-wide bus, so objects registered here or
     * directly on it see the same events.
     */
    private final Bus mBus = com.hwangjr.rxbus.RxBus.get();

    private RxBus() {
    }

    public static synchronized RxBus getInstance() {
        if (mInstance == null)
            mInstance = new RxBus();
        return mInstance;
    }

    public void register(Object object) {
        mBus.register(object);
    }

    public void unregister(Object object) {
        mBus.unregister(object);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
