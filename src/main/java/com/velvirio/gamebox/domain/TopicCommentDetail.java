/*
 * Replies to one comment, one page at a time: c wraps a CBean whose lists field holds ListsBean
 * rows. Each row carries its author, content, counts and the user's like state. good and isgood
 * have setters so a like can be shown in place without reloading the page.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TopicCommentDetail {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;

        /**
         * One page of replies to the comment; an empty page ends paging.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        /**
         * good is a number sent as text; isgood 1 means liked; score 0 means no reward.
         */
        public static class ListsBean {

            private String id;
            private String content;
            private String avatar;
            /**
             * svip is an int, so it reads 0 when absent.
             */
            private int svip;
            private String createtime;
            private String full_name;
            private String number_reply;
            /**
             * A local like means setIsgood(1) plus setGood with the old count plus one, so "7"
             * becomes "8"; Integer.parseInt throws on null or non-numeric text.
             */
            private String good;
            private int isgood;
            /**
             * score is an int here, unlike the text score of TopicResult.CommentsBean.
             */
            private int score;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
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

            public String getNumber_reply() {
                return number_reply;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public int getIsgood() {
                return isgood;
            }

            public void setIsgood(int isgood) {
                this.isgood = isgood;
            }

            public int getScore() {
                return score;
            }
        }
    }
}
