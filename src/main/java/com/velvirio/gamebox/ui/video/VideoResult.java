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

            private String title;
            private String pic;
            private String url;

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
