package com.velvirio.gamebox.domain;

import java.util.List;

public class MessageNewsResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String title;
        private String time;
        private String openurl;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getOpenurl() {
            return openurl;
        }
    }
}
