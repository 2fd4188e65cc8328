/*
 * Models a page of messages: CBean holds ListsBean rows and total_page, and each row has id,
 * title, content, time and is_read. Only is_read has a setter, so a row can be marked read locally
 * without fetching a new reply.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of update/listnews: a "1" on success, c one page of messages.
 */
public class MessageResult {
    private String a;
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
        private List<ListsBean> lists;
        /**
         * There is no now_page, so the page asked for has to be tracked by the caller; reads 0
         * when absent.
         */
        private int total_page;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getTotal_page() {
            return total_page;
        }
    }

    public static class ListsBean {
        private String id;
        private String title;
        private String content;
        private String time;
        /**
         * "1" once read.
         */
        private String is_read;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }

        public String getIs_read() {
            return is_read;
        }

        /**
         * Set "1" to mark a row read; any other text, null included, counts as unread under an
         * equals("1") check.
         */
        public void setIs_read(String is_read) {
            this.is_read = is_read;
        }
    }
}
