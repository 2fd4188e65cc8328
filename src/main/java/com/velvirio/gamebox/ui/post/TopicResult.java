/*
 * Parsed reply of the topic list request: getC() returns the topics, each with an id and a title,
 * and may be null, which TopicListActivity checks.
 */
package com.velvirio.gamebox.ui.post;

import java.io.Serializable;
import java.util.List;

public class TopicResult {

    private List<CBean> c;

    public List<CBean> getC() {
        return c;
    }

    /**
     * Passed whole in an Intent extra.
     */
    public static class CBean implements Serializable {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
