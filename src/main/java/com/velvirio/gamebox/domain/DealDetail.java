/*
 * Models the detail of one trade listing: CBean joins the listing itself (TransactionInfoBean),
 * the game it belongs to (GameinfoBean) and a flag text. Every field is exposed only through
 * getters and nothing here assigns one, so the object is read-only to the code that shows it.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class DealDetail {

    /**
     * There is no top-level a or b here, unlike most replies, so only c and its parts can be
     * checked for content.
     */
    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * flag is text, compared with "0".
     */
    public static class CBean {

        /**
         * Null until filled, like gameinfo; both should be checked before reading their fields.
         */
        private TransactionInfoBean transaction_info;
        private GameinfoBean gameinfo;
        /**
         * Calling equals on a null flag would throw, so "0".equals(flag) is the form that copes
         * with a missing value.
         */
        private String flag;

        public TransactionInfoBean getTransaction_info() {
            return transaction_info;
        }

        public GameinfoBean getGameinfo() {
            return gameinfo;
        }

        public String getFlag() {
            return flag;
        }

        public static class TransactionInfoBean {

            /**
             * Price as text, as in the listing rows of DealBean.
             */
            private String prices;
            private String title;
            private String describe;
            private String id;
            /**
             * A list of pictures that may be null or empty; index 0 exists only when it holds at
             * least one entry.
             */
            private List<String> pic;
            private String time;
            private String nickname;
            private String server;
            /**
             * day and hint are text like the rest; nothing here converts them.
             */
            private String day;
            private String hint;

            public String getPrices() {
                return prices;
            }

            public String getTitle() {
                return title;
            }

            public String getDescribe() {
                return describe;
            }

            public String getId() {
                return id;
            }

            public List<String> getPic() {
                return pic;
            }

            public String getTime() {
                return time;
            }

            public String getNickname() {
                return nickname;
            }

            public String getServer() {
                return server;
            }

            public String getDay() {
                return day;
            }

            public String getHint() {
                return hint;
            }
        }

        public static class GameinfoBean {

            private String id;
            private String pic1;
            private String gamename;
            private String gamesize;
            private String gametype;
            /**
             * device_type2 is kept as sent; no mapping to a device kind happens here.
             */
            private String device_type2;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGamesize() {
                return gamesize;
            }

            public String getGametype() {
                return gametype;
            }

            public String getDevice_type2() {
                return device_type2;
            }
        }
    }
}
