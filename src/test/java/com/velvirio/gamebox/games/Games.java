/*
 * Holds the helpers that the games tests share. The test server is started once with the class,
 * and Constant's static login fields are set up as the app reads them. until waits through
 * TestServer.idleUntil, and row finds a list row once it has been laid out.
 */
package com.velvirio.gamebox.games;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.Constant;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.Server;

/** The games tests' backend: a fresh account per test, logged in as the app keeps it. */
final class Games {

    /**
     * The server is created when the class is first used, and every test here shares it along with
     * its stored data.
     */
    static final Server SERVER = TestServer.start();
    private static final AtomicInteger N = new AtomicInteger();

    static String loginNew() {
        // The name is "games", then nanoTime mod 100000, then a counter. For example, 4321 and 7
        // give "games43217", and the counter keeps names apart even when the time part repeats.
        String name = "games" + System.nanoTime() % 100000 + N.incrementAndGet();
        // The app reads its login state from these static fields, so setting them counts as being
        // logged in.
        Constant.mId = TestServer.register(name);
        Constant.mUserName = name;
        Constant.mIsLogined = true;
        return name;
    }

    static void logout() {
        Constant.mIsLogined = false;
        Constant.mUserName = "";
        Constant.mId = "";
    }

    static void until(BooleanSupplier cond) {
        // The test fails when idleUntil returns false, that is, when the condition was never met.
        assertTrue(TestServer.idleUntil(cond));
    }

    /** The row view at position once it is laid out, or null. */
    static View row(RecyclerView rv, int position) {
        // Before the list is laid out, or while the position is off screen, no holder exists and
        // the method returns null.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    private Games() {
    }
}
