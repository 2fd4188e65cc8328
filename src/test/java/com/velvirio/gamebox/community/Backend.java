/*
 * Static helpers that the community tests call directly. login and logout write straight into
 * Constant without going through any screen. until is the waiting step the other helpers rely on.
 * It alternates running the main looper with real sleeps, so replies from background threads get
 * delivered. mainDialog, item and clickInDialog all wait through until before they touch views.
 */
package com.velvirio.gamebox.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.MainDialog;
import com.velvirio.gamebox.ui.MainActivity;
import com.velvirio.gamebox.util.Constant;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Small helpers on top of the shared stand-in server (started by TestApp): log in, open screens the
 * way the program does, wait for replies while frames are drawn, reach row views and dialog views.
 */
final class Backend {

    /** The main screen, the one the launcher ends on. */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the bottom bar's centre "+" and then a shortcut of the MainDialog it shows. */
    static void mainDialog(MainActivity main, int button) {
        main.findViewById(R.id.part_3).performClick();
        // Found by its tag: the main screen may open other dialogs of its own meanwhile.
        String tag = MainDialog.class.getName();
        // Waits both for the fragment and for its Dialog, which exists only once the fragment has
        // created it.
        until(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(button).performClick();
    }

    /** Starts the screen that from has just started, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent off the queue, so each call uses up one launch. The screen
        // is then built from that intent so its extras reach it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void login(String name, String id) {
        Constant.mIsLogined = true;
        Constant.mUserName = name;
        Constant.mId = id;
    }

    static void logout() {
        Constant.mIsLogined = false;
        Constant.mUserName = "";
        Constant.mId = "";
    }

    /** Runs the main looper while background replies arrive, until cond holds (at most ~5 s). */
    static void until(BooleanSupplier cond) {
        // Each round advances 100 ms of looper time, then sleeps 100 ms of real time so background
        // threads can finish. At most 50 rounds run.
        for (int i = 0; i < 50 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // The interruption is rethrown unchecked so callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
        // One final idle after the loop. The assertion then fails the test when the condition
        // never came true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(cond.getAsBoolean());
    }

    static java.util.List<?> data(RecyclerView rv) {
        // Assumes the list uses a BaseQuickAdapter; any other adapter makes the cast fail.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static View item(RecyclerView rv, int position) {
        // Waits until that position has a bound view holder, meaning it has been laid out.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static <V extends View> V row(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    /** Pulls the list down to refresh, as a user's drag does. */
    static void pull(SwipeRefreshLayout refresh) throws ReflectiveOperationException {
        // Reads the listener from the private mListener field and calls onRefresh directly, the
        // same callback a drag ends in.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    static void clickInDialog(int id) {
        // Waits for the latest dialog to be showing and to contain the view.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idles the looper once so the click's posted work has run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeInDialog(int id, String text) {
        // Waits only for a showing dialog; the id is not waited for.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
    }

    private Backend() {
    }
}
