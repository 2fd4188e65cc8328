/*
 * Reply of the register call with two read-only fields; an unfilled a reads 0, not 1.
 */
package com.velvirio.gamebox.domain;

/**
 * a is a number here, 1 on success.
 */
public class RegisterResult {

    private int a;
    private String b;

    public int getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
