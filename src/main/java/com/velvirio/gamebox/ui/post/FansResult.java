package com.velvirio.gamebox.ui.post;

import java.util.List;

/**
 * Reply of Userexpand/fans (fans) and Userexpand/collect (follows), paged.
 */
public class FansResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;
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

        public static class ListsBean {

            private String full_name;
            private String user_nicename;
            private String avatar;

            public String getFull_name() {
                return full_name;
            }

            public String getUser_nicename() {
                return user_nicename;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
