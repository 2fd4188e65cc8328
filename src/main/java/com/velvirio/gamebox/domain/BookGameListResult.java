/*
 * Nests one page under c. lists holds each bookable game's id, name, type word, picture and
 * booking flag, and now_page and total_page are the page counters.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of booking/yuyuelist: one page of the games that can be booked.
 */
public class BookGameListResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;
        private int now_page;
        /**
         * Both counters are ints and default to 0 when absent.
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
         * is_booking is "1" when this user has booked the game already.
         */
        public static class ListsBean {
            private String id;
            private String gamename;
            private String typeword;
            private String pic1;
            /**
             * Kept as text, not a boolean; only "1" marks a booking.
             */
            private String is_booking;

            public String getId() {
                return id;
            }

            public String getGamename() {
                return gamename;
            }

            public String getTypeword() {
                return typeword;
            }

            public String getPic1() {
                return pic1;
            }

            public String getIs_booking() {
                return is_booking;
            }
        }
    }
}
