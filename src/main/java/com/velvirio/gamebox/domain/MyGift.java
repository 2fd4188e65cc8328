package com.velvirio.gamebox.domain;

public class MyGift {
    public static class CBean {
        public static class ListsBean {

            private String card_image;
            private String name;
            private String card_info;
            private String time;

            public String getCard_image() {
                return card_image;
            }

            public String getName() {
                return name;
            }

            public String getCard_info() {
                return card_info;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
