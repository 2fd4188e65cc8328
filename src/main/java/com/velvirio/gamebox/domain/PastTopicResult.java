/*
 * Holds a top-level list of PostsBean entries, each with an id, post title, author, date and
 * picture as text; there is no status or paging field, so a null posts list is the only sign
 * nothing was filled.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class PastTopicResult {

    private List<PostsBean> posts;

    public List<PostsBean> getPosts() {
        return posts;
    }

    public static class PostsBean {

        private String post_title;
        private String author;
        private String post_date;
        private String pic1;
        private String id;

        public String getId() {
            return id;
        }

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
