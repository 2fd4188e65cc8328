// Plain stand-in for JVerification's JVerificationInterface (the JiGuang one-key sign-in service is
// not rebuilt): init succeeds (8000), the SIM check passes, getToken gives 2000, preLogin 7000 and
// loginAuth 6000 with the token "onekey:<phone>", the phone being the system property
// gamebox.onekey.phone (default 13800000000), which the stand-in server accepts. Results come on the
// main thread; no auth page is shown.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    private static final String OPERATOR = "CM";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static String token() {
        return "onekey:" + System.getProperty("gamebox.onekey.phone", "13800000000");
    }

    public static void init(Context context, RequestCallback<String> callback) {
        MAIN.post(() -> callback.onResult(8000, "init success"));
    }

    /**
     * Does nothing here; the real SDK turns on its debug logging with true.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static boolean checkVerifyEnable(Context context) {
        return true;
    }

    /**
     * The timeout is ignored and the token comes at once, with no network request.
     */
    public static void getToken(Context context, int timeout, VerifyListener listener) {
        MAIN.post(() -> listener.onResult(2000, token(), OPERATOR));
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        MAIN.post(() -> listener.onResult(7000, "preLogin success"));
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        MAIN.post(() -> listener.onResult(6000, token(), OPERATOR));
    }

    public static void clearPreLoginCache() {
    }
}
