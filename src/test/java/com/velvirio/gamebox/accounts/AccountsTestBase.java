/*
 * Gives the account tests a shared toolkit. It keeps a copy of everything printed to standard
 * output so SMS codes can be read back, and signs out before each test. A helper registers and
 * signs in a fresh account, and others tap views, wait on the main looper and follow started
 * activities. Waits go through TestServer.idleUntil, so a condition that never holds fails the
 * test with "timed out" after about 15 s.
 */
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

/** Signs out before each test and reads the printed SMS codes. */
abstract class AccountsTestBase {

    /**
     * Grows for the whole run and is never cleared, so each lookup scans all output so far.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    static {
        // Every byte still reaches the real console; the static block runs once per class loader,
        // before any test of a subclass.
        PrintStream original = System.out;
        // The stand-in cannot send SMS, it prints each code: keep a copy to read them back.
        System.setOut(new PrintStream(new OutputStream() {
            // OUT's own write and toString lock OUT, and printed() reads under that same lock, so
            // it never sees a half-copied buffer.
            @Override
            public synchronized void write(int b) {
                original.write(b);
                OUT.write(b);
            }
        }, true));
    }

    @Before
    public void signedOut() throws Exception {
        // Signs out through the app itself, so each test starts signed out whatever the previous
        // test left.
        CommonUtils.logOut(RuntimeEnvironment.getApplication());
        Constant.mIsOneKeyInitSuccess = false;
    }

    /** A new account on the stand-in server, signed in as the app keeps it; returns its name. */
    static String loginNew() {
        // The name is acc plus the clock's nanoseconds mod 1000000; for example, 5123482913 ns
        // gives acc482913.
        String name = "acc" + System.nanoTime() % 1000000;
        // register() leaves the account logged in on the server, and these fields make the app
        // treat it as signed in without going through its screens.
        Constant.mId = TestServer.register(name);
        Constant.mUserName = name;
        Constant.mRole = name;
        Constant.mIsLogined = true;
        return name;
    }

    /** The dialog view of a builder dialog the activity shows (tagged with its class name). */
    static android.app.Dialog dialog(androidx.fragment.app.FragmentActivity activity, Class<?> type) {
        // The DialogFragment is added by a transaction that runs later, so the lookup waits for
        // the tag to appear.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null);
        return ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    static void clickIn(android.app.Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    static String smsCode(String phone) {
        // For a printed line "SMS code for 13600000001: 123456", this gives 123456; it gives null
        // if nothing matches yet.
        return printed("SMS code for " + phone + ": (\\d{6})");
    }

    /** The first group of the last line the app or the stand-in printed that matches. */
    static String printed(String regex) {
        String found = null;
        synchronized (OUT) {
            // found is overwritten on each match, so when a code was sent twice for one phone, the
            // latest code wins.
            Matcher m = Pattern.compile(regex).matcher(OUT.toString());
            while (m.find()) {
                found = m.group(1);
            }
        }
        return found;
    }

    static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", TestServer.idleUntil(condition));
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A click as the user makes it: past the app's 500 ms fast-click guard, then the looper runs. */
    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        try {
            // The 10 ms above the guard keeps two taps in a row from landing inside it.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // performClick returns false when the view has no click listener, so a tap on such a view
        // fails the test.
        assertTrue("not clickable", view.performClick());
        // Runs what the click posted before the caller checks the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the list shows at the position, laid out on a phone-sized screen. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Without a measure and layout pass the list has no child views and findViewByPosition
        // gives null; rows beyond the 1920-pixel height give null too.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Sets the text directly rather than through the keyboard; text watchers on the field still
     * fire.
     */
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
        // setup() creates, starts and resumes the activity with the intent exactly as the app
        // built it, extras included.
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }
}
