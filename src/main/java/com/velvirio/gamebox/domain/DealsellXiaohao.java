/*
 * Holds the alt-account list: c wraps ListsBean entries, each with an alt-account id, nickname and
 * hint. As in DealsellGame, ListsBean is a sibling of CBean rather than nested in it.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of transaction/xiaohaolists: the user's alt accounts in one game.
 */
public class DealsellXiaohao {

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
         * xiaohao_id is text, so ids compare with equals, not ==.
         */
        private String xiaohao_id;
        private String nickname;
        private String hint;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHint() {
            return hint;
        }
    }
}
