/*
 * Two text fields, a and b, with getters only, filled by the parser.
 */
package com.velvirio.gamebox.domain;

/**
 * a is text ("1" on success); b is the message shown to the user.
 */
public class ABResult {

    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
