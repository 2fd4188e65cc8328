package com.velvirio.gamebox.games;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.Constant;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.Server;

/** The games tests' backend: a fresh account per test, logged in as the app keeps it. */
final class Games {

    static final Server SERVER = TestServer.start();
    private static final AtomicInteger N = new AtomicInteger();

    static String loginNew() {
        String name = "games" + System.nanoTime() % 100000 + N.incrementAndGet();
        post("user/generalreg", "user_login=" + name + "&password=123456");
        String reply = post("user/login", "username=" + name + "&password=123456");
        Constant.mId = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("c").get("id").getAsString();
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
        assertTrue(TestServer.idleUntil(cond));
    }

    /** The row view at position once it is laid out, or null. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    static String post(String path, String form) {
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

    private Games() {
    }
}
