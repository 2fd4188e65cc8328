/*
 * Two text fields, a and b, readable through getters only.
 */
package com.velvirio.gamebox.domain;

public class BindResult {

    private String a;
    private String b;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }
}
