/*
 * Keeps one backend server per class loader and publishes its address in the gamebox.server
 * property, which both the app and post() read. It also lets tests swap the handler behind a
 * route. idleUntil() turns asynchronous replies into a bounded wait on the main looper, and post()
 * and register() prepare accounts directly over HTTP. answer() and down() edit the server's
 * private route map through reflection and return a handle that undoes the change.
 */
package com.velvirio.gamebox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import server.Server;

/** Starts the stand-in backend once and points the app at it; waits for replies on the main looper; sets up state by plain POSTs. */
public final class TestServer {

    /**
     * Null until the first start(); start() is synchronized, so concurrent callers still create
     * only one server.
     */
    private static Server server;

    /** Starts the server where gamebox.server points (HttpUrl's hosts are fixed when it loads). */
    public static synchronized Server start() {
        if (server == null) {
            // The build sets gamebox.server to a free port before the tests start; else take any free one.
            // A second Robolectric sandbox (other graphics mode, say) loads its own HttpUrl: its server
            // takes another port, set before that HttpUrl loads.
            String url = System.getProperty("gamebox.server");
            try {
                try {
                    // Port 0 lets the system pick any free port.
                    server = Server.start(url == null ? 0 : java.net.URI.create(url).getPort());
                } catch (java.net.BindException e) {
                    // The configured port is already taken, so any free port is used, and the
                    // property set below is updated to match it.
                    server = Server.start(0);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // every test of this sandbox (TestApp calls this first) reads this sandbox's server
        System.setProperty("gamebox.server", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds (background threads answer meanwhile); false on time-out. */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 300 rounds with a 50 ms sleep each give roughly 15 s, plus idle time, before reporting a
        // time-out.
        for (int i = 0; i < 300; i++) {
            // The condition is checked only after idling, so work posted by a reply has already
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and reports the wait as timed out.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** A plain form POST to the stand-in server, for setting up state a test starts from. */
    public static String post(String path, String form) {
        try {
            // start() must have run first, because the base URL comes from the property it sets.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("gamebox.server") + "cdcloud/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                // The form is sent exactly as given, so callers pass values that are already
                // form-encoded.
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \\A delimiter makes next() return the whole body as one token; an empty body
                // throws NoSuchElementException.
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account (password 123456) on the stand-in server and logs it in there; returns its id. */
    public static String register(String name) {
        // Only the login reply is read; it must be JSON holding an object c with an id.
        post("user/generalreg", "user_login=" + name + "&password=123456");
        String reply = post("user/login", "username=" + name + "&password=123456");
        // For a reply {"c":{"id":"42"}}, this returns "42".
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("c").get("id").getAsString();
    }

    /**
     * Has the stand-in server answer route (lower case, without "cdcloud/") by handler instead, until the returned
     * handle is closed; a handler answering null gives a 404, a request that fails as when the network is down.
     */
    @SuppressWarnings("unchecked")
    public static AutoCloseable answer(String route, Server.Handler handler) {
        try {
            java.lang.reflect.Field f = Server.class.getDeclaredField("routes");
            f.setAccessible(true);
            // start() makes sure the server exists before its route map is read.
            java.util.Map<String, Server.Handler> routes = (java.util.Map<String, Server.Handler>) f.get(start());
            // put returns the handler it replaced, or null if the route had none.
            Server.Handler served = routes.put(route, handler);
            // Closing restores the replaced handler, so nested handles on one route must be closed
            // in reverse order.
            return () -> routes.put(route, served);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to route fails (404) until the returned handle is closed. */
    public static AutoCloseable down(String route) {
        // Closing the handle restores the route, as with answer().
        return answer(route, q -> null);
    }

    private TestServer() {
    }
}
