/*
 * Update check reply: two status strings and a CBean with the latest version numbers, the release
 * text and the download link.
 */
package com.velvirio.gamebox.domain;

public class UpdateResult {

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
     * version and version_examine are numbers sent as text, compared with the versionCode.
     */
    public static class CBean {

        /**
         * Parse with Integer.parseInt before comparing, because as text "10" sorts before "9";
         * parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String version;
        private String version_examine;
        private String text;
        private String download_url;

        public String getVersion() {
            return version;
        }

        public String getVersion_examine() {
            return version_examine;
        }

        public String getText() {
            return text;
        }

        public String getDownload_url() {
            return download_url;
        }
    }
}
