package com.velvirio.gamebox.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.MyApplication;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;

/** Starts the stand-in server before the app loads, signs out before each test and reads the printed SMS codes. */
abstract class AccountsTestBase {

    /** The app under test; the server starts before MyApplication.onCreate reads HttpUrl. */
    public static class App extends MyApplication {
        @Override
        public void onCreate() {
            TestServer.start();
            super.onCreate();
        }
    }

    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        TestServer.start();
        PrintStream original = System.out;
        // The stand-in cannot send SMS, it prints each code: keep a copy to read them back.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                original.write(b);
                OUT.write(b);
            }
        }, true));
    }

    @Before
    public void signedOut() throws Exception {
        // ButterKnife's click guard is static and re-armed by a posted runnable, which a test that
        // ends early leaves unrun: re-arm it.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        CommonUtils.logOut(RuntimeEnvironment.getApplication());
        Constant.mIsOneKeyInitSuccess = false;
    }

    /** A new account on the stand-in server, signed in as the app keeps it; returns its name. */
    static String loginNew() {
        String name = "acc" + System.nanoTime() % 1000000;
        post("user/generalreg", "user_login=" + name + "&password=123456");
        String reply = post("user/login", "username=" + name + "&password=123456");
        Constant.mId = com.google.gson.JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("c").get("id").getAsString();
        Constant.mUserName = name;
        Constant.mIsLogined = true;
        return name;
    }

    static String post(String path, String form) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    System.getProperty("gamebox.server") + "cdcloud/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog view of a builder dialog the activity shows (tagged with its class name). */
    static android.app.Dialog dialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    static void clickIn(android.app.Dialog dialog, int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertTrue(dialog.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String smsCode(String phone) {
        String code = null;
        synchronized (OUT) {
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(OUT.toString());
            while (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }

    static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", TestServer.idleUntil(condition));
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click as the user makes it: past the app's 500 ms fast-click guard, then the looper runs. */
    static void click(Activity activity, int id) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        View view = activity.findViewById(id);
        assertTrue("not clickable", view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity opened, as the system would start it. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertTrue("expected " + type.getSimpleName() + " but got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
