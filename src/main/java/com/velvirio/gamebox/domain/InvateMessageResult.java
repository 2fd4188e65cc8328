/*
 * Holds an int a and a CBean with an invite message's title, excerpt and image text; all fields
 * are read-only and null (or 0) until filled.
 */
package com.velvirio.gamebox.domain;

public class InvateMessageResult {

    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String title;
        private String excerpt;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getImg() {
            return img;
        }
    }
}
