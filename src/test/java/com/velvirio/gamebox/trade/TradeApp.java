package com.velvirio.gamebox.trade;

import com.velvirio.gamebox.TestServer;
import com.velvirio.gamebox.util.MyApplication;

/**
 * The app's Application with the stand-in server started first: MyApplication.onCreate already reads
 * HttpUrl, whose hosts are fixed when it loads, and it runs before a test class's static block.
 */
public class TradeApp extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.start();
        super.onCreate();
    }
}
