/*
 * Parsed reply for a single post. a and b carry the status and message, and c carries the post.
 * The post has its ids and author fields, time, title and text, the like count and flag, a total,
 * a picture list with sizes, and a list of users under good_lists.
 */
package com.velvirio.gamebox.ui.post;

import java.util.List;

/**
 * a is text: SUCCESS, or "-1001" with b to show.
 */
public class PostDetailResult {

    private String a;
    /**
     * Message text, shown to the user when a is not SUCCESS.
     */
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

        private String id;
        private String uid;
        private String full_name;
        private String user_nicename;
        private String avatar;
        private String createtime;
        /**
         * A count sent as text, with is_good as its "0"/"1" flag, the same as in the list rows.
         */
        private String good;
        /**
         * The same field that PostsAdapter shows as the comment count on a list row.
         */
        private String total;
        private String is_good;
        private String title;
        private String content;
        /**
         * Each picture carries its url plus width and height as ints, next to each other.
         */
        private List<PicBean> pic;
        /**
         * Users sent with the post, each with an avatar, a username and a user_id.
         */
        private List<GoodListsBean> good_lists;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getUser_nicename() {
            return user_nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getGood() {
            return good;
        }

        public String getTotal() {
            return total;
        }

        public String getIs_good() {
            return is_good;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public List<GoodListsBean> getGood_lists() {
            return good_lists;
        }

        public static class PicBean {

            private String url;
            /**
             * Read as ints, so a missing value parses to 0 rather than null.
             */
            private int width;
            private int height;

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }

        public static class GoodListsBean {

            private String avatar;
            private String username;
            private String user_id;

            public String getAvatar() {
                return avatar;
            }

            public String getUsername() {
                return username;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
