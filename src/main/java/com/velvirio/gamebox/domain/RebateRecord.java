/*
 * Holds a rebate application history: a status string and a list of CBean rows whose fields are
 * all kept as strings.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * a is "-1" when there are no records; CBean.state "-1" allows a new application.
 */
public class RebateRecord {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        /**
         * Text, not a number: compare it with "-1".equals(state), which also gives false rather
         * than throwing when state is null.
         */
        private String state;
        private String time;
        private String gid;
        private String addition;
        /**
         * money is kept as text, so parse it before doing any arithmetic with it.
         */
        private String money;
        private String gamename;
        private String ext_pt;

        public String getState() {
            return state;
        }

        public String getTime() {
            return time;
        }

        public String getGid() {
            return gid;
        }

        public String getAddition() {
            return addition;
        }

        public String getMoney() {
            return money;
        }

        public String getGamename() {
            return gamename;
        }

        public String getExt_pt() {
            return ext_pt;
        }
    }
}
