/*
 * Holds an int a and a list of CBean entries, each naming a user, a game and an amount of money as
 * text; nothing here formats or joins them into one line.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class MarqueeResult {

    private int a;
    private List<CBean> c;

    public int getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String username;
        private String gamename;
        private String money;

        public String getUsername() {
            return username;
        }

        public String getGamename() {
            return gamename;
        }

        public String getMoney() {
            return money;
        }
    }
}
