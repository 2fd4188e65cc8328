/*
 * Three text fields, a, b and c, with getters and setters. Callers parse a and c themselves; for
 * example, c "3" means three unread items.
 */
package com.velvirio.gamebox.domain;

/**
 * a is text: "1" on success, a number to parse, or "error"; c is an unread count sent as text.
 */
public class ABCResult {

    private String a;
    private String b;
    private String c;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
