// Plain stand-in for Bugly's CrashReport (served 4.1.9.3, but native and it would send crash reports
// out): does nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
