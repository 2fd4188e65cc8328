/*
 * Holds one page of listing records: c wraps a CBean whose lists field carries ListsBean rows with
 * ids, game, price, status and text fields. Every field has a getter, but only status and
 * status_str have setters. A row's shown state can therefore be changed in place without a new
 * request, while all other fields stay as received.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class RecycleRecordResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * status and status_str are changed locally after an off-shelf.
         */
        public static class ListsBean {

            private String id;
            private String username;
            private String gid;
            private String gamename;
            private String nickname;
            /**
             * prices is text, so no rounding or number formatting touches it; parse it before
             * comparing amounts.
             */
            private String prices;
            /**
             * The only int field in the row: a missing value reads as 0, just like an explicit 0.
             */
            private int status;
            /**
             * Display text for status; when changing status through setStatus, set this too so
             * that the two agree.
             */
            private String status_str;
            private String xiaohao_id;
            private String title;
            private String describe;
            private String server;
            private String secondary_code;

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }

            public String getGid() {
                return gid;
            }

            public String getGamename() {
                return gamename;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPrices() {
                return prices;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getXiaohao_id() {
                return xiaohao_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getServer() {
                return server;
            }

            public String getSecondary_code() {
                return secondary_code;
            }
        }
    }
}
