/*
 * One page of the user's task log: c wraps a CBean holding the logInfo rows and the page count.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TaskRecordResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * totalPage is text: callers compare it with String.valueOf(page).
     */
    public static class CBean {

        private List<LogInfoBean> logInfo;
        /**
         * Because it is a String, "3" equals String.valueOf(3) but "03" does not, and a null
         * totalPage never matches.
         */
        private String totalPage;

        public List<LogInfoBean> getLogInfo() {
            return logInfo;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public static class LogInfoBean {

            private String tid;
            private String title;
            private String score;
            /**
             * finished is text, so compare it with String.equals rather than parsing it.
             */
            private String finished;

            public String getTid() {
                return tid;
            }

            public String getTitle() {
                return title;
            }

            public String getScore() {
                return score;
            }

            public String getFinished() {
                return finished;
            }
        }
    }
}
