/*
 * Holds the game list for picking which game to sell in: c wraps ListsBean entries, each a game
 * id, name and picture. ListsBean sits at the top level, not inside CBean, so it is referred to as
 * DealsellGame.ListsBean.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of transaction/gamelists: the games in which the user has alt accounts.
 */
public class DealsellGame {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }
    }

    public static class ListsBean {

        /**
         * gid is text, so ids compare with equals, not ==.
         */
        private String gid;
        private String gamename;
        private String pic;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }
    }
}
