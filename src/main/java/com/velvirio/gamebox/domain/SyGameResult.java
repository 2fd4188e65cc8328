/*
 * One page of a game list: lists holds the games, and now_page with total_page carries the paging
 * position.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class SyGameResult {

    private List<ListsBean> lists;
    /**
     * Both default to 0 when absent, so a reply without them makes now_page >= total_page true.
     */
    private int now_page;
    private int total_page;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getNow_page() {
        return now_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    /**
     * id opens the game; gid is the fallback.
     */
    public static class ListsBean {

        private String gamename;
        private String typeword;
        private String pic1;
        private String id;
        private String gid;

        public String getGamename() {
            return gamename;
        }

        public String getTypeword() {
            return typeword;
        }

        public String getPic1() {
            return pic1;
        }

        public String getId() {
            return id;
        }

        public String getGid() {
            return gid;
        }
    }
}
