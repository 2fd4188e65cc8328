/*
 * Holds the a and b texts and a list of CBean entries, each carrying only a game name; with no id,
 * entries can only be told apart by name.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class FilterGameBean {

    private String a;
    private String b;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String gamename;

        public String getGamename() {
            return gamename;
        }
    }
}
