/*
 * Holds a list of rebate rows, each row a CBean of text fields giving a date, a game id, an amount
 * and a game name.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class RebateBean {

    /**
     * Null rather than an empty list when never filled, so check it before iterating.
     */
    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String date;
        private String gid;
        private String addition;
        private String user_amount;
        private String gamename;

        public String getDate() {
            return date;
        }

        public String getGid() {
            return gid;
        }

        public String getAddition() {
            return addition;
        }

        public String getUser_amount() {
            return user_amount;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
