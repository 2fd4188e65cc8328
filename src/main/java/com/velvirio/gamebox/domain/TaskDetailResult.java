/*
 * Detail of one task: c wraps a CBean of text fields that describe the task, its game and the
 * user's progress.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TaskDetailResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * finished is text: "-1", "0", "1" ...
     */
    public static class CBean {

        private String pic;
        private String gamename;
        /**
         * A list of text lines, null when absent; check it before iterating.
         */
        private List<String> fuli;
        private String people;
        private String timeString;
        private String taskString;
        /**
         * score is text, not a number, so parse it before doing any arithmetic with it.
         */
        private String score;
        private String rule;
        private String gameid;
        /**
         * Compare it with String.equals, for example "1".equals(finished), which stays false
         * instead of throwing when finished is null.
         */
        private String finished;

        public String getPic() {
            return pic;
        }

        public String getGamename() {
            return gamename;
        }

        public List<String> getFuli() {
            return fuli;
        }

        public String getPeople() {
            return people;
        }

        public String getTimeString() {
            return timeString;
        }

        public String getTaskString() {
            return taskString;
        }

        public String getScore() {
            return score;
        }

        public String getRule() {
            return rule;
        }

        public String getGameid() {
            return gameid;
        }

        public String getFinished() {
            return finished;
        }
    }
}
