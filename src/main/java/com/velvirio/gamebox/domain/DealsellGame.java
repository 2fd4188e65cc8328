package com.velvirio.gamebox.domain;

public class DealsellGame {
    public static class ListsBean {

        private String gamename;
        private String pic;

        public String getGamename() {
            return gamename;
        }

        public String getPic() {
            return pic;
        }
    }
}
