/*
 * Models a game's gift list: an int a and a CBean with ListsBean rows, each a gift's id, card
 * image, name, remaining count, excerpt, claim status, end time and card content. No field has a
 * setter, so rows are read-only once filled.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class GameDetialGiftBag {

    /**
     * Unlike the text a of most replies here, this a is an int, so it compares as a number and
     * reads 0 when absent.
     */
    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * status is text, "1" when this user has claimed the gift (as GiftAndGamedetialsGiftAdapter reads it).
         */
        public static class ListsBean {

            private String id;
            private String card_image;
            private String name;
            /**
             * remain_num is text; checking for "0" left or doing arithmetic on it needs parsing.
             */
            private String remain_num;
            private String excerpt;
            /**
             * Compare with "1" through "1".equals(status), so a null status counts as anything but
             * claimed instead of throwing.
             */
            private String status;
            /**
             * end_time is text and nothing here parses it.
             */
            private String end_time;
            private String card_context;

            public String getId() {
                return id;
            }

            public String getCard_image() {
                return card_image;
            }

            public String getName() {
                return name;
            }

            public String getRemain_num() {
                return remain_num;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public String getStatus() {
                return status;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCard_context() {
                return card_context;
            }
        }
    }
}
