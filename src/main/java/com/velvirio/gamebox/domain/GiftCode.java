/*
 * All three fields are text and read-only; compare a with "1" through equals, since a may be null.
 */
package com.velvirio.gamebox.domain;

/**
 * Reply of gift/getCode: a is "1" when a code was handed out, b the message, c the code.
 */
public class GiftCode {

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
