/*
 * A topic post with its first page of comments: id, title, content and picture strings, plus a
 * list of CommentsBean rows. Each row carries its author fields, its own like state and an
 * InteractionBarBean with a reply count and a like count. Only isGood and the bar's good can be
 * changed after loading, so a like can be shown in place.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TopicResult {

    private String id;
    private String post_title;
    private String content;
    private String pic1;
    private List<CommentsBean> comments;

    public String getId() {
        return id;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getContent() {
        return content;
    }

    public String getPic1() {
        return pic1;
    }

    /**
     * One page of top-level replies; an empty page ends paging.
     */
    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * score is text ("0" hides the reward); good is a number sent as text; isGood 1 means liked.
     */
    public static class CommentsBean {

        private String id;
        private String content;
        private String head;
        private int svip;
        private String createtime;
        private String full_name;
        /**
         * May be null; read getCount and getGood only after a null check.
         */
        private InteractionBarBean interaction_bar;
        /**
         * score is text here but an int in TopicCommentDetail.ListsBean, so compare it as a string
         * with equals.
         */
        private String score;
        /**
         * Defaults to 0 when absent, which reads as not liked.
         */
        private int isGood;
        /**
         * Unlike interaction_bar.good this count has no setter, so a local like can only change
         * the bar's copy.
         */
        private String good;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getHead() {
            return head;
        }

        public int getSvip() {
            return svip;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFull_name() {
            return full_name;
        }

        public InteractionBarBean getInteraction_bar() {
            return interaction_bar;
        }

        public String getScore() {
            return score;
        }

        public int getIsGood() {
            return isGood;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        public String getGood() {
            return good;
        }

        public static class InteractionBarBean {

            private String count;
            private String good;

            public String getCount() {
                return count;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }
        }
    }
}
