/*
 * Both numbers come as text and must be parsed; with gold "500" and rate "100", the gold buys a
 * 5-yuan voucher. A rate of "0" must be caught before dividing.
 */
package com.velvirio.gamebox.domain;

/**
 * Reply of GoldCoin/getcoin: c.gold (the user's gold coins), c.rate (gold coins per yuan of voucher).
 */
public class GoldCoinResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private String gold;
        private String rate;

        public String getGold() {
            return gold;
        }

        public String getRate() {
            return rate;
        }
    }
}
