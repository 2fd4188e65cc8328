/*
 * g is the only int, so it compares with 1 directly and reads 0 when absent; the other fields stay
 * text and may be null.
 */
package com.velvirio.gamebox.domain;

/**
 * b is the splash image URL, c the game id it opens; g 1 shows the lottery entry.
 */
public class ImgResult {

    private String a;
    private String b;
    private String c;
    private int g;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public int getG() {
        return g;
    }
}
