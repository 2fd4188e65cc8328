/*
 * Models one page of trade listings: the a and b texts and a CBean with the ListsBean rows and
 * page counters. Each row gives a listing's picture, title, game, price, sold flag, time and
 * server, and none of them has a setter, so rows are read-only once filled.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * a is a number sent as text; above 0 means success.
 */
public class DealBean {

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

        private List<ListsBean> lists;
        private int now_page;
        /**
         * An int, so a missing value reads as 0; a 0 next to a non-empty list means the counter
         * was absent, not that there are no pages.
         */
        private int total_page;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        /**
         * sell 1 means sold; time is text like "yyyy-MM-dd HH:mm".
         */
        public static class ListsBean {

            private String id;
            private String pic1;
            private String title;
            private String gamename;
            /**
             * prices is text, not a number, so formatting or comparing it needs parsing; a value
             * like "12.50" keeps its decimals as sent.
             */
            private String prices;
            /**
             * An int unlike most fields here, so it compares with 1 directly; any other value,
             * including a missing 0, reads as not sold.
             */
            private int sell;
            /**
             * Stays text; a value lacking the time part would not match the pattern given above if
             * parsed with it.
             */
            private String time;
            private String server;

            public String getId() {
                return id;
            }

            public String getPic1() {
                return pic1;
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

            public int getSell() {
                return sell;
            }

            public String getTime() {
                return time;
            }

            public String getServer() {
                return server;
            }
        }
    }
}
