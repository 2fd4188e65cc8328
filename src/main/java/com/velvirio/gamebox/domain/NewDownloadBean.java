/*
 * Since a is text, parse it before the below-0 check; "-1" parses to -1 and marks an error.
 */
package com.velvirio.gamebox.domain;

/**
 * a is a number sent as text, below 0 on error; c is the APK URL.
 */
public class NewDownloadBean {

    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
