/*
 * Parsed reply for a page of posts, used by the post screens and the comment list. c holds the
 * page's rows together with nowpage and totalpage, which PersonActivity compares to decide when
 * paging ends. Each row carries author, time, title, text, like and comment fields. The like
 * fields are mutable so that a row can be changed in place.
 */
package com.velvirio.gamebox.ui.post;

import java.util.List;

public class PostListResult {

    /**
     * Server message text, shown by callers as a toast.
     */
    private String b;
    private CBean c;

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        /**
         * Screens append these rows to their own lists rather than replacing them.
         */
        private List<ListsBean> lists;
        /**
         * Both are ints, so missing values parse to 0, which stops paging at once in
         * PersonActivity.
         */
        private int nowpage;
        private int totalpage;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNowpage() {
            return nowpage;
        }

        public int getTotalpage() {
            return totalpage;
        }

        /**
         * is_good is "0" or "1"; good is a number sent as text. Both change locally on a like.
         */
        public static class ListsBean {

            private String id;
            private String is_good;
            private String good;
            private String full_name;

            public String getId() {
                return id;
            }

            public String getIs_good() {
                return is_good;
            }

            /**
             * Written in place on the shown row, then the adapter redraws it from these fields.
             */
            public void setIs_good(String is_good) {
                this.is_good = is_good;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public String getFull_name() {
                return full_name;
            }

            private String avatar;
            private String user_nicename;
            private String createtime;
            /**
             * PostsAdapter puts this directly in front of content when it is not null.
             */
            private String title;
            private String content;
            /**
             * PostsAdapter shows this as the comment count.
             */
            private String total;

            public String getAvatar() {
                return avatar;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
