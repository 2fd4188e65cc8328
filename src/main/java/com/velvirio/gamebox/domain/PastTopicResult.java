package com.velvirio.gamebox.domain;

public class PastTopicResult {
    public static class PostsBean {

        private String post_title;
        private String author;
        private String post_date;
        private String pic1;

        public String getPost_title() {
            return post_title;
        }

        public String getAuthor() {
            return author;
        }

        public String getPost_date() {
            return post_date;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
