/*
 * Describes a layout: success holds an Item with color strings, a background, and five ItemImg
 * entries named menu, server, home, transaction and my. Each ItemImg holds two strings,
 * an_three_click and an_three_notclick, which are read only through getters.
 */
package com.velvirio.gamebox.bean;

public class LayoutOutBean {

    private Item success;

    public Item getSuccess() {
        return success;
    }


    public static class Item {

        /**
         * color and color_click are kept as plain strings, so any parsing into a color value
         * happens outside this class.
         */
        private String color;
        private String color_click;
        private String background;
        private ItemImg menu;
        private ItemImg server;
        private ItemImg home;
        private ItemImg transaction;//交易
        private ItemImg my;//我的

        public String getColor() {
            return color;
        }


        public String getColor_click() {
            return color_click;
        }


        public String getBackground() {
            return background;
        }


        public ItemImg getHome() {
            return home;
        }

        public ItemImg getTransaction() {
            return transaction;
        }

        public ItemImg getMenu() {
            return menu;
        }


        public ItemImg getServer() {
            return server;
        }

        public ItemImg getMy() {
            return my;
        }


    }

    public static class ItemImg {
        private String an_three_notclick;
        private String an_three_click;

        public String getAn_three_notclick() {
            return an_three_notclick;
        }

        public String getAn_three_click() {
            return an_three_click;
        }
    }
}
