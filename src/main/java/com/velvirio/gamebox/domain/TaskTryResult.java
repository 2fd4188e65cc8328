/*
 * One page of trial tasks: c wraps a CBean that holds a participant count, two task lists in aa
 * and the page numbers. Each AaBean row is one task whose fields are all text.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

public class TaskTryResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    /**
     * aa holds two lists: [0] new tasks, [1] hot tasks.
     */
    public static class CBean {

        private String people;
        /**
         * aa.get(1) throws IndexOutOfBoundsException when the reply holds fewer than two lists, so
         * check size() before reading either list.
         */
        private List<List<AaBean>> aa;
        /**
         * page and totalPage are ints that default to 0 when absent, unlike the text totalPage of
         * TaskRecordResult.
         */
        private int page;
        private int totalPage;

        public String getPeople() {
            return people;
        }

        public List<List<AaBean>> getAa() {
            return aa;
        }

        public int getPage() {
            return page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        /**
         * finished is text ("-2" to "2").
         */
        public static class AaBean {

            private String tid;
            private String finished;
            private String pic;
            private String title;
            private String timeString;
            private String score;

            public String getTid() {
                return tid;
            }

            public String getFinished() {
                return finished;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getTimeString() {
                return timeString;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
