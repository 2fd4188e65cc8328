package com.velvirio.gamebox.domain;

import java.util.List;

public class MessageNewsResult {

    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public static class ListsBean {

        private String openurl;

        public String getOpenurl() {
            return openurl;
        }
    }
}
