/*
 * Task list reply: a status string and a list of CBean task rows with ids, a game id, a title and
 * an excerpt.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TaskResult {

    private String a;
    /**
     * Null rather than empty when never filled, so check it before iterating.
     */
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    /**
     * tid and finished are text ("21", "-1", ...).
     */
    public static class CBean {

        private String id;
        private String tid;
        /**
         * Compare it as text, for example "-1".equals(finished), which is false for null.
         */
        private String finished;
        private String gameid;
        private String title;
        private String excerpt;

        public String getId() {
            return id;
        }

        public String getTid() {
            return tid;
        }

        public String getFinished() {
            return finished;
        }

        public String getGameid() {
            return gameid;
        }

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }
    }
}
