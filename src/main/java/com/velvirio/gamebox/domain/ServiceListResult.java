/*
 * A server opening schedule grouped by start time: each Server holds a startTime and the Games
 * that open then, each with an id, names and a picture.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class ServiceListResult {

    private List<Server> server;

    public List<Server> getServer() {
        return server;
    }

    public static class Server {

        /**
         * startTime is text kept as sent; nothing here parses it into a date.
         */
        private String startTime;
        private List<Game> game;

        public String getStartTime() {
            return startTime;
        }

        public List<Game> getGame() {
            return game;
        }

        public static class Game {

            private String gid;
            private String gamename;
            private String servername;
            private String pic1;

            public String getGid() {
                return gid;
            }

            public String getGamename() {
                return gamename;
            }

            public String getServername() {
                return servername;
            }

            public String getPic1() {
                return pic1;
            }
        }
    }
}
