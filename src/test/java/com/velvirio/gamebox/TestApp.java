package com.velvirio.gamebox;

import com.velvirio.gamebox.util.MyApplication;

/** The program's own Application, with the stand-in server up and HttpUrl pointed at it before it starts. */
public class TestApp extends MyApplication {

    @Override
    public void onCreate() {
        TestServer.start();
        super.onCreate();
    }
}
