/*
 * c is a plain list of CBean tasks, each with a text id, title, score and status; compare status
 * with "1" through equals so a null status reads as unclaimed, and parse score before adding it to
 * a total.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of Shop/task: c lists the tasks that earn points; status "1" means already claimed.
 */
public class MallTaskResult {

    private String a;
    private List<CBean> c;

    public String getA() {
        return a;
    }

    public List<CBean> getC() {
        return c;
    }

    public static class CBean {
        private String id;
        private String title;
        private String score;
        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }
    }
}
