package com.velvirio.gamebox.ui.post;

public class MyResult {

    private CBean c;

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private String fans;
        private String collect;

        public String getFans() {
            return fans;
        }

        public String getCollect() {
            return collect;
        }
    }
}
