/*
 * Models a response listing Item records, each a money-valued entry for a game with its cover path
 * pic1, its remaining count total_num, its claimable count djq_num, timestamps, status and an
 * is_receive flag. getSuccess hands back the list field directly. Item repeats the fields of
 * DjqOutBean.Item and adds pic1. Only djq_num and is_receive have setters, so callers can change
 * those two values in place on an existing row.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class DjqPartBean {

    /**
     * msg : 获取成功
     * success : {"list":[{
     * "gamename":"游戏一",
     * "total_num":19,
     * "money":0.1,
     * "num":1,
     * "create_time":1589272187,
     * "due_time":1589272003.16711,
     * "djq_name":"游戏一",
     * "pic1":"/static/000000001asfsda.png",
     * "id":"",
     * "is_receive":"",
     * gid:1,
     * "is_task":"d"
     * }]
     * }
     * status : 1
     */

    private List<Item> list;


    /**
     * Returns the same List instance the bean holds, so a change to the list or to its items is
     * seen by every holder of this bean.
     */
    public List<Item> getSuccess() {
        return list;
    }


    public static class Item {
        /**
         * gamename : 游戏一//游戏名称
         * total_num : 19//剩余数量
         * money : 0.1//优惠券金额
         * num : 1//可领取数量
         * create_time : 1589272187//领取时间	整数，默认为null
         * due_time : 1589272003.16711//到期时间	整数，默认为1
         * djq_name : 游戏一//优惠券名称
         * pic1 : /static/000000001asfsda.png//封面图片
         * id :
         * is_receive :
         */

        private String id;
        private String djq_name;
        private String money;
        private String total_num;
        private String gid;
        private long create_time;
        private long due_time;
        private int djq_num;//领取数量	整数，默认为1
        private String is_task;//d：大号，x：小号
        /**
         * status and is_receive both describe receipt, but status is a String and is_receive an
         * int, so each check must use the matching type, e.g. "2".equals(status) against
         * is_receive == 1.
         */
        private String status;//优惠券状态	1	字符串，1：未领取，2：已领取，3：已失效

        private int is_receive;//0：未领取，1：已领取
        private String gamename;//游戏名称
        private String pic1;//游戏封面	

        public String getTotal_num() {
            return total_num;
        }

        public void setDjq_num(int djq_num) {
            this.djq_num = djq_num;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public String getId() {
            return id;
        }


        public String getDjq_name() {
            return djq_name;
        }


        public String getMoney() {
            return money;
        }


        public String getGid() {
            return gid;
        }


        public long getCreate_time() {
            return create_time;
        }


        public long getDue_time() {
            return due_time;
        }

        public int getDjq_num() {
            return djq_num;
        }


        public String getIs_task() {
            return is_task;
        }

        public String getStatus() {
            return status;
        }


        public int getIs_receive() {
            return is_receive;
        }


        public String getGamename() {
            return gamename;
        }


        public String getPic1() {
            return pic1;
        }


    }
}
