/*
 * Holds the parsed follow or fan reply: c wraps one page of people. Each person has a username,
 * which the screens use to open a profile or unfollow, and a nickname and avatar, which they show.
 */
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

        /**
         * One page of people; an empty page ends paging.
         */
        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private String username;
            private String nicename;
            private String avatar;

            public String getUsername() {
                return username;
            }

            public String getNicename() {
                return nicename;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
