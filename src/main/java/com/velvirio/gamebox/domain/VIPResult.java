/*
 * Membership reply: a status string and a CBean holding the level.
 */
package com.velvirio.gamebox.domain;

public class VIPResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    /**
     * supermemberlevel is text, "0" to "5".
     */
    public static class CBean {

        /**
         * Parse it before ordering levels; it is null when absent.
         */
        private String supermemberlevel;

        public String getSupermemberlevel() {
            return supermemberlevel;
        }
    }
}
