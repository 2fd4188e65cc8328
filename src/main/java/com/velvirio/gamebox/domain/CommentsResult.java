/*
 * Models one page of comments: the outer object wraps the a text and a CBean, which holds the
 * ListsBean rows plus now_page and total_page. good and isgood are the only fields with setters,
 * so a row's like count and like flag can be updated in place while everything else stays as
 * received.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of Comments/get and Comments/listscomments: one page of comments (or of the replies to one).
 */
public class CommentsResult {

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
         * Stays null unless filled, so callers must tell a missing list apart from an empty page
         * before iterating.
         */
        private List<ListsBean> lists;
        /**
         * Both counters are ints, so a missing value reads as 0; with now_page 2 and total_page 5,
         * three more pages remain.
         */
        private int now_page;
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
         * good and number_reply are counts as text; isgood is 1 when this user liked the comment.
         */
        public static class ListsBean {
            private String id;
            private String nicename;
            private String avatar;
            private String content;
            private String time;
            private String good;
            private int isgood;
            /**
             * Kept as text like good, so it must be parsed before any arithmetic.
             */
            private String number_reply;

            public String getId() {
                return id;
            }

            public String getNicename() {
                return nicename;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getGood() {
                return good;
            }

            /**
             * The count is text, so a caller raising it after a like parses it, adds 1 and writes
             * it back; "12" becomes "13".
             */
            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            /**
             * Change this together with setGood: setting isgood to 1 without raising good leaves
             * the row liked but showing the old count.
             */
            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public String getNumber_reply() {
                return number_reply;
            }
        }
    }
}
