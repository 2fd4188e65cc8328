/*
 * Reuses MallExchangeResult.GoodsBean for c, so one good has the same fields whether it comes from
 * the list or from this detail reply.
 */
package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/gift: a ("1" on success), b (message), c (the good).
 */
public class MallDetialResult {

    private String a;
    private String b;
    private MallExchangeResult.GoodsBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public MallExchangeResult.GoodsBean getC() {
        return c;
    }
}
