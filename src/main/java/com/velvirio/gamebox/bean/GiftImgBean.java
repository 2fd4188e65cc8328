/*
 * Holds two Item objects, user and hang, each carrying only a three_picture path. The sample also
 * shows cur_class and cur_class_name under user, but Item has no fields for them.
 */
package com.velvirio.gamebox.bean;

public class GiftImgBean {

    /**
     * success : {"user":{"cur_class":1,"cur_class_name":"铜牌会员","three_picture":"/static/152691149item_img.png"},"hang":{"three_picture":"/static/152691149item_img.png"}}
     * status : 1
     */

    private Item user;
    private Item hang;

    public Item getUser() {
        return user;
    }


    public Item getHang() {
        return hang;
    }


    public static class Item {
        /**
         * cur_class : 1
         * cur_class_name : 铜牌会员
         * three_picture : /static/152691149item_img.png
         */

        private String three_picture;

        public String getThree_picture() {
            return three_picture;
        }


    }
}
