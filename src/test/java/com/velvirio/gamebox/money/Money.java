/*
 * Provides the shared steps of the money tests. Sign-in is faked: the test server is started, then
 * Constant's user fields are written directly, so screens see a logged-in user without a login
 * screen. until repeatedly advances the main looper by 100 ms and rechecks, giving server replies
 * and posted UI work time to land. row forces a fixed-size layout so that a RecyclerView actually
 * creates its view holders.
 */
package com.velvirio.gamebox.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.Constant;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Shared steps of the money tests: a signed-in user, waiting, toasts, and rows of a list. */
final class Money {

    /**
     * A counter appended to generated names, so two registrations with the same clock remainder
     * still get distinct names.
     */
    private static final AtomicInteger N = new AtomicInteger();

    /** Signs in as a new account (no coins, points or orders yet), as CommonUtils.loginSuccess leaves it. */
    static void loginNew() {
        // The name joins the nanosecond clock modulo 100000 with the counter. For example,
        // remainder 12345 and counter 3 give "money123453".
        String name = "money" + System.nanoTime() % 100000 + N.incrementAndGet();
        signedIn(TestServer.register(name), name, "");
    }

    /** Signs in as the seed user xiaoming, who has a bound phone (claiming vouchers needs one). */
    static void loginXiaoming() {
        signedIn("10001", "xiaoming", "13800000001");
    }

    private static void signedIn(String id, String name, String phone) {
        TestServer.start();
        Constant.mIsLogined = true;
        Constant.mId = id;
        Constant.mUserName = name;
        Constant.mBindPhone = phone;
    }

    /** Waits until the condition holds, letting the main looper's clock run (refresh layouts post delayed work). */
    static void until(BooleanSupplier condition) {
        assertTrue(TestServer.idleUntil(() -> {
            // Each poll moves the looper clock 100 ms so delayed posts fire. If idleUntil returns
            // false, the assertion fails the test.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }));
    }

    static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lays the list out so its rows exist, and returns row i (null while it has fewer rows). */
    static View row(RecyclerView list, int i) {
        // A detached RecyclerView has no size and binds no rows until it is measured and laid out.
        // 1080 by 1920 leaves room for several rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The lookup is by adapter position, so a header at position 0 counts as row 0.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private Money() {
    }
}
