/*
 * Holds a login reply as plain fields with getters only: two strings and a nested CBean of profile
 * strings, all of them null until something fills them.
 */
package com.velvirio.gamebox.domain;

public class RealLoginResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    /**
     * Profile block of the reply; like the outer class it has no setters, so an instance nobody
     * filled returns null from every getter.
     */
    public static class CBean {

        private String username;
        private String id;
        private String nicename;
        private String avatar;
        private String mobile;

        public String getUsername() {
            return username;
        }

        public String getId() {
            return id;
        }

        public String getNicename() {
            return nicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
