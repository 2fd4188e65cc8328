/*
 * Models the user's list of trade records: the a text plus a CBean holding ListsBean rows, each
 * with status, its label, the audit remark, title, game, current and old price and picture. Only
 * status and status_str have setters, so they are the parts of a row that may change after
 * filling.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class DealRecordBean {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * The record list carries no paging fields, unlike DealBean.
         */
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * status is a number sent as text ("-2" to "3"); status and status_str are changed locally after an off-shelf.
         */
        public static class ListsBean {

            private String id;
            /**
             * Compare as text: the range from "-2" to "3" means a leading minus sign must be
             * allowed when parsing it.
             */
            private String status;
            private String status_str;
            /**
             * auditing_remark has no setter, so a local off-shelf change leaves any earlier remark
             * in place.
             */
            private String auditing_remark;
            private String title;
            private String gamename;
            private String prices;
            private String pic;
            /**
             * old_prices sits beside prices as text; comparing them, such as "30" against "25",
             * needs both parsed.
             */
            private String old_prices;

            public String getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Set status and status_str together; changing only one leaves the number and its
             * label out of step in the row.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getAuditing_remark() {
                return auditing_remark;
            }

            public String getTitle() {
                return title;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPrices() {
                return prices;
            }

            public String getPic() {
                return pic;
            }

            public String getOld_prices() {
                return old_prices;
            }
        }
    }
}
