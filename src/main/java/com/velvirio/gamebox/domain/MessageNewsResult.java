/*
 * The list sits at the top level rather than under a c wrapper, and there is no status field; each
 * ListsBean carries an openurl, title, excerpt and time, all as text and read-only.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class MessageNewsResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String openurl;
        private String title;
        private String excerpt;
        private String time;

        public String getOpenurl() {
            return openurl;
        }

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getTime() {
            return time;
        }
    }
}
