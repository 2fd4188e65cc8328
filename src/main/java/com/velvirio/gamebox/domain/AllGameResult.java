/*
 * One page of games: the rows in lists, each with id, name, type word and picture, plus the page
 * counters now_page and total_page.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * lists is returned as parsed, so callers may remove from it.
 */
public class AllGameResult {

    private List<ListsBean> lists;
    /**
     * The int counters read 0 when the reply leaves them out.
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

    public static class ListsBean {

        private String id;
        private String gamename;
        private String typeword;
        /**
         * pic1 is what GameAdapter hands to Glide as the icon.
         */
        private String pic1;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getTypeword() {
            return typeword;
        }

        public String getPic1() {
            return pic1;
        }
    }
}
