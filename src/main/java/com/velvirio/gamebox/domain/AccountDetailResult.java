/*
 * Nested reply: c holds lists, and each entry gives one alt account's id, nickname and game name.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of OfficialTrans/xiaohaoInfo: the user's alt accounts in one game.
 */
public class AccountDetailResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * Each level stays null unless the parser sets it, so reading getC().getLists() needs a null
     * check at each step.
     */
    public static class CBean {

        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }
    }

    public static class ListsBean {

        private String id;
        private String nickname;
        private String gamename;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getGamename() {
            return gamename;
        }
    }
}
