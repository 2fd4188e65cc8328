/*
 * Shared helpers for the tasks tests: the server, a unique logged-in account per test, and waits
 * that keep one test's network replies out of the next. The app keeps its login in Constant's
 * statics and its HTTP client in a static field of OkHttpClientManager, so both outlive a single
 * test. settle() is meant to run before and after each test, and loginNew() or logout() set the
 * login state explicitly.
 */
package com.velvirio.gamebox.tasks;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.Server;

/** The tasks tests' backend: a fresh account per test (so claims and sign-ins start clean), logged in as the app keeps it. */
final class Accounts {

    /**
     * Counter for the whole JVM that keeps generated names distinct even when the clock part
     * repeats.
     */
    private static final AtomicInteger N = new AtomicInteger();

    static Server server() {
        return TestServer.start();
    }

    /**
     * Call before and after each test: waits until no OkHttp call of the app is in flight and their replies have
     * run, so that no reply of one test lands in another (the main looper and the app's statics are shared).
     */
    static void settle() {
        try {
            // mClient is private and static, hence reflection and a null receiver in the get
            // below.
            Field f = OkHttpClientManager.class.getDeclaredField("mClient");
            f.setAccessible(true);
            Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
            // The dispatcher is waited on first and the looper idled second. Finished calls post
            // their callbacks to the main looper, so idling earlier would leave those replies to
            // run during the next test.
            until(() -> d.runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account on the stand-in server and logs the app in as it; returns the user name. */
    static String loginNew() {
        // Example: a clock value ending in 12345 with counter 7 gives the name tasks123457.
        String name = "tasks" + System.nanoTime() % 100000 + N.incrementAndGet();
        // The id the server assigns to the new account becomes the app's user id.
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

    /** Waits up to ~20 s (a loaded machine answers slowly) until the condition holds. */
    static void until(BooleanSupplier cond) {
        // Up to four idleUntil rounds. The empty loop stops as soon as one round reports the
        // condition.
        for (int i = 0; i < 4 && !TestServer.idleUntil(cond); i++) {
        }
        // Re-checks so that a timeout fails the test here with an assertion error.
        assertTrue(cond.getAsBoolean());
    }

    private Accounts() {
    }
}
