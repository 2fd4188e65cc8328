/*
 * Holds share data in success as an Item with share text and downurl, plus gamename and pic1,
 * which the sample does not show. Every field is read through a getter, and success is the only
 * way to reach them.
 */
package com.velvirio.gamebox.bean;

public class ShareNewBean {


    /**
     * msg : 获取成功
     * success : {"share':"分享内容","downurl":"分享链接"}
     * status : 1
     */

    private Item success;

    public Item getSuccess() {
        return success;
    }


    public static class Item {
        /**
         * share : 分享内容
         * downurl : 分享链接
         */

        private String gamename;
        private String pic1;
        private String downurl;
        private String share;

        public String getGamename() {
            return gamename;
        }


        public String getPic1() {
            return pic1;
        }


        public String getDownurl() {
            return downurl;
        }


        public String getShare() {
            return share;
        }


    }
}
