/*
 * getInstance lazily creates one shared instance under the class lock, and the instance holds no
 * state. doGetHttpResponse opens a connection, reads the whole body into memory and always
 * disconnects in the finally block, including on early returns and exceptions.
 */
package com.velvirio.gamebox.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET of a third-party URL (the QQ unionid lookup); run it off the main thread.
 */
public class NetworkManage {

    private static NetworkManage mInstance;

    private NetworkManage() {
    }

    public static synchronized NetworkManage getInstance() {
        if (mInstance == null)
            mInstance = new NetworkManage();
        return mInstance;
    }

    /**
     * Returns the body as UTF-8 text, or null when the request fails or the status is not 200.
     */
    public String doGetHttpResponse(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are separate 10-second limits, so a slow read can run
            // for about 20 seconds in all.
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Any status other than exactly 200 gives null, including other 2xx codes such as 204.
            if (conn.getResponseCode() != 200)
                return null;
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len;
            // Reads in 1 KB chunks until read reports end of stream.
            while ((len = in.read(buff)) > 0) {
                out.write(buff, 0, len);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Every failure, including a malformed URL or a timeout, collapses into a null return.
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
