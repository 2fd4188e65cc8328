/*
 * Models a response whose list holds Item records, each with a name, a money amount, a game id and
 * game name, creation and due timestamps, status, and receive fields. getSuccess returns the list
 * field itself, not a wrapper object. Item has a getter for every field but setters only for
 * djq_num and is_receive, so callers can change just those two values on a parsed row.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class DjqOutBean {

    /**
     * msg : 获取成功
     * success : {"list":[{"create_time":"1589016780",
     * "djq_name":"1",
     * "djq_num":"1",
     * "due_time":"1",
     * "gamename":"1",
     * "gid":"1",
     * "id":"",
     * "money":"1",
     * "status":"1",
     * "is_receive":""}]}
     * status : 1
     */
    private List<Item> list;

    public List<Item> getSuccess() {
        return list;
    }

    public static class Item {
        /**
         * create_time : 1589016780
         * djq_name : 1
         * djq_num : 1
         * due_time : 1
         * gamename : 1
         * gid : 1
         * id :
         * money : 1
         * status : 1
         * is_receive :
         */
        private String id;
        private String djq_name;
        private String money;
        private String gid;
        /**
         * create_time and due_time are longs, although the sample above shows them as quoted
         * strings such as "1589016780"; this class keeps the raw number and converts nothing.
         */
        private long create_time;
        private long due_time;
        private String is_task;//d：大号，x：小号
        private String status;
        private String gamename;
        /**
         * total_num has a getter but no setter, and unlike djq_num it stays a String.
         */
        private String total_num;
        private int djq_num;//领取数量	整数，默认为1
        private int is_receive;

        public String getTotal_num() {
            return total_num;
        }



        public void setDjq_num(int djq_num) {
            this.djq_num = djq_num;
        }

        public int getDjq_num() {
            return djq_num;
        }

        public void setIs_receive(int is_receive) {
            this.is_receive = is_receive;
        }

        public int getIs_receive() {
            return is_receive;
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

        public String getIs_task() {
            return is_task;
        }

        public String getStatus() {
            return status;
        }


        public String getGamename() {
            return gamename;
        }


    }
}
