package com.velvirio.gamebox.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.Constant;

import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared steps of the money tests: a signed-in user, waiting, toasts, and rows of a list. */
final class Money {

    private static final AtomicInteger N = new AtomicInteger();

    /** Signs in as a new account (no coins, points or orders yet), as CommonUtils.loginSuccess leaves it. */
    static void loginNew() {
        String name = "money" + System.nanoTime() % 100000 + N.incrementAndGet();
        post("user/generalreg", "user_login=" + name + "&password=123456");
        String reply = post("user/login", "username=" + name + "&password=123456");
        signedIn(JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("c").get("id").getAsString(), name, "");
    }

    /** Signs in as the seed user xiaoming, who has a bound phone (claiming vouchers needs one). */
    static void loginXiaoming() {
        signedIn("10001", "xiaoming", "13800000001");
    }

    private static void signedIn(String id, String name, String phone) {
        TestServer.start();
        try {
            // ButterKnife's static click guard is re-armed by a posted runnable, which a test that ends
            // right after a click leaves unrun (the looper is reset between tests): re-arm it.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Constant.mIsLogined = true;
        Constant.mId = id;
        Constant.mUserName = name;
        Constant.mBindPhone = phone;
    }

    /** Waits until the condition holds, letting the main looper's clock run (refresh layouts post delayed work). */
    static void until(BooleanSupplier condition) {
        assertTrue(TestServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }));
    }

    static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lays the list out so its rows exist, and returns row i (null while it has fewer rows). */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private static String post(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gamebox.server") + "cdcloud/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Money() {
    }
}
