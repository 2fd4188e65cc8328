/*
 * Model of one page of the video list: getC() gives the page's items along with nowpage and
 * totalpage, which VideoActivity compares to decide whether to end load-more.
 */
package com.velvirio.gamebox.ui.video;

import java.util.List;

/**
 * Reply of video/index and video/my_foot, paged.
 */
public class VideoResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private List<ListsBean> lists;
        /**
         * If never set these stay 0, and 0 >= 0 ends load-more after the first page.
         */
        private int nowpage;
        private int totalpage;

        public List<ListsBean> getLists() {
            return lists;
        }

        public int getNowpage() {
            return nowpage;
        }

        public int getTotalpage() {
            return totalpage;
        }

        public static class ListsBean {

            private String id;
            private String is_good;
            private String title;
            private String pic;
            private String url;

            public String getId() {
                return id;
            }

            public String getIs_good() {
                return is_good;
            }

            /**
             * The only setter, because VideoActivity flips is_good locally after a successful like
             * instead of reloading the page.
             */
            public void setIs_good(String is_good) {
                this.is_good = is_good;
            }

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
