/*
 * A two-level list: c holds one CBean per game, and each CBean holds its own list of XiaohaoBean
 * entries with nickname, username and id strings.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class RecycleGameResult {

    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {

        private String gid;
        private String gamename;
        /**
         * May be null rather than empty, so callers should check it before iterating over the
         * entries of a game.
         */
        private List<XiaohaoBean> xiaohao;

        public String getGid() {
            return gid;
        }

        public String getGamename() {
            return gamename;
        }

        public List<XiaohaoBean> getXiaohao() {
            return xiaohao;
        }

        public static class XiaohaoBean {

            private String nickname;
            private String username;
            private String id;

            public String getNickname() {
                return nickname;
            }

            public String getUsername() {
                return username;
            }

            public String getId() {
                return id;
            }
        }
    }
}
