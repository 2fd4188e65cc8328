/*
 * Only the nested ListsBean has content: one novice gift with its image, name, remaining count,
 * excerpt, status, lastid and id. The outer class holds no fields.
 */
package com.velvirio.gamebox.domain;

public class NoviceResult {
    /**
     * status 1 means the gift can still be claimed; lastid is the id of the last gift on the server.
     */
    public static class ListsBean {

        private String card_image;
        private String name;
        private String remain_num;
        private String excerpt;
        /**
         * An int, unlike the text status of the other gift rows, so it compares with 1 directly
         * and a missing value reads 0, the same as not claimable.
         */
        private int status;
        /**
         * lastid and id are both text, so comparing them takes equals, not ==.
         */
        private String lastid;
        private String id;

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

        public int getStatus() {
            return status;
        }

        public String getLastid() {
            return lastid;
        }

        public String getId() {
            return id;
        }
    }
}
