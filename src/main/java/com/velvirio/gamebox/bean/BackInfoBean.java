/*
 * Holds the feedback categories sent by the server, each with an id, title and content, plus a
 * local selection flag for the screen.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class BackInfoBean {

    /**
     * Has only a getter, so it stays null unless the parser sets it.
     */
    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    /**
     * select is a local flag for the chosen category, not sent by the server.
     */
    public static class Item {

        private String id;
        private String title;
        private String content;
        /**
         * Defaults to false, so a freshly parsed category starts unselected.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
