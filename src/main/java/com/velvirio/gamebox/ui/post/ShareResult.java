/*
 * A reply model with no setters: getC() returns the nested CBean with a share's title,
 * description, url and pic, and nothing shown here changes them once they are filled.
 */
package com.velvirio.gamebox.ui.post;

public class ShareResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String title;
        private String description;
        private String url;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }
    }
}
