/*
 * CBean holds ListsBean rows with now_page and total_page; each row gives a gift's card image,
 * name, card info and time, all read-only.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of user/mygift: one page of the gift codes this user has claimed.
 */
public class MyGift {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<ListsBean> lists;
        private int now_page;
        /**
         * Both counters are ints and read 0 when absent; with now_page 1 and total_page 3, two
         * more pages remain, while 0 and 0 cannot be told from a missing pair.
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

        public static class ListsBean {

            private String card_image;
            private String name;
            private String card_info;
            private String time;

            public String getCard_image() {
                return card_image;
            }

            public String getName() {
                return name;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
