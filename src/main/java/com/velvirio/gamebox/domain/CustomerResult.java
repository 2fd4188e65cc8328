/*
 * Flat reply with the a text and the contact fields tel, qq, qqqun and qunkeyan, all text; nothing
 * here assigns them, so each getter returns null until filled.
 */
package com.velvirio.gamebox.domain;

public class CustomerResult {

    private String a;
    private String tel;
    private String qq;
    private String qqqun;
    private String qunkeyan;

    public String getA() {
        return a;
    }

    public String getTel() {
        return tel;
    }

    public String getQq() {
        return qq;
    }

    public String getQqqun() {
        return qqqun;
    }

    public String getQunkeyan() {
        return qunkeyan;
    }
}
