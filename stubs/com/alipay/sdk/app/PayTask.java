// Plain stand-in for Alipay's PayTask (served 15.8.12, but it pays through the Alipay app or the
// network): nothing is paid, so payV2 answers resultStatus 6001 (user cancelled), unless a test has
// set the next result with setNextResultForTest. Only tests call that.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 gives (e.g. "9000" paid); used once. */
    public static synchronized void setNextResultForTest(String status) {
        nextStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus != null ? nextStatus : "6001";
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        // Always empty here, even for 9000, where Alipay gives its signed payment response.
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "用户取消" : "");
        return result;
    }
}
