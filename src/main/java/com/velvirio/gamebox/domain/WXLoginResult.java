/*
 * Login reply with four read-only strings, all null until filled; compare with "1".equals(z),
 * which is false for null.
 */
package com.velvirio.gamebox.domain;

/**
 * z is "1" on success; uu is the user id, r the nickname, b the user name.
 */
public class WXLoginResult {

    private String z;
    private String uu;
    private String r;
    private String b;

    public String getZ() {
        return z;
    }

    public String getUu() {
        return uu;
    }

    public String getR() {
        return r;
    }

    public String getB() {
        return b;
    }
}
