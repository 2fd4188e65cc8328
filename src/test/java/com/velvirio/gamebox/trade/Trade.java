/*
 * Gathers the helpers the trade tests share: a fixed login, looper-driven waiting, row lookup in a
 * RecyclerView, toast reading and capture of SMS codes. Every wait goes through
 * TestServer.idleUntil, so the main looper and server replies move forward while a condition is
 * polled. smsCode temporarily swaps System.out to read what the server prints during an action,
 * then puts the old stream back.
 */
package com.velvirio.gamebox.trade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.Constant;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Shared steps of the trade tests: log in as a seed user, tap list rows, read a sent SMS code. */
public final class Trade {

    static {
        // Starts the server before any helper runs, in case this class loads before a test class
        // does.
        TestServer.start();
    }

    /** Seed user 10001 "xiaoming" (phone 13800000001) owns listing 1 and alt accounts in games 1, 2 and 4. */
    static void login() {
        Constant.mId = "10001";
        Constant.mUserName = "xiaoming";
        // Login state is only these static fields; nothing is sent to the server.
        Constant.mIsLogined = true;
    }

    static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Returns whether the condition came true instead of throwing, so callers choose to assert
        // it or to ignore a timeout.
        return TestServer.idleUntil(condition);
    }

    /** Past the 500 ms click guard of CommonUtils.isClickAllowed and ButterKnife's debounce. */
    public static void pause() {
        try {
            // 550 ms leaves a 50 ms margin over the 500 ms guard, so the next click is not dropped
            // as a repeat.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        // Runs the tasks posted while sleeping, before the caller's next click.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int rows(RecyclerView rv) {
        // No adapter counts as zero rows, so waits on rows() can start before the screen sets its
        // adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the row view at position. */
    static View row(RecyclerView rv, int position) {
        // Forces a measure and layout at 1080 x 4000 px, because without a layout pass no view
        // holders exist and the lookup returns null; rows lying beyond that height also give null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean toastIs(String text) {
        return text.equals(toast());
    }

    /** Any text shown under root, joined. */
    static String texts(View root) {
        // Walks the tree depth first, adding each TextView's text followed by '|'.
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView) {
            sb.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Runs action while watching the stand-in server's output for the SMS code it sends to phone. */
    public static String smsCode(String phone, Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so every println reaches the buffer at once and the polling below can
        // see it.
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
            // The phone number goes into the regex unescaped, which only works because it is all
            // digits.
            Pattern p = Pattern.compile("SMS code for " + phone + ": (\\d+)");
            String[] code = new String[1];
            waitFor(() -> {
                Matcher m = p.matcher(out.toString());
                // The assignment inside the condition stores the captured code when it matches;
                // group(1) is never null after a find, so the match alone decides.
                return m.find() && (code[0] = m.group(1)) != null;
            });
            return code[0];
        } finally {
            // Puts back the original stream even when the action throws or the wait times out; on
            // a timeout the method returns null.
            System.setOut(old);
        }
    }

    private Trade() {
    }
}
