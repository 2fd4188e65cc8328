/*
 * Here c is a plain list rather than a wrapper with lists, so callers index it directly; each
 * CBean pairs a game's text id with its name.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of GoldCoin/gamelist: c lists the games a voucher can be exchanged for.
 */
public class ExchangeGameResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String gid;
        private String gamename;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
