/*
 * Models an order query response in three levels: success holds a ListItem, its details field
 * holds a List of Item rows, and each Item carries one order's fields as strings. The accessors do
 * not follow the field names, because ListItem exposes details through getList and setList.
 * ConsumBean reuses Item for its own list. Amounts, ids, times and status codes are all strings,
 * so callers must parse them before doing arithmetic or comparing them as numbers.
 */
package com.velvirio.gamebox.bean;

import java.util.List;

public class OrderDetailBean {


    /**
     * msg : 查询成功
     * success : {"details":[{"id":"3544757","orderid":"5e42b0462c0b8","username":"888888","amount":"0.01","gameid":"90","paytype":"1","productname":"信用充值","productdesc":"","create_time":"1581050422","success_time":"0","status":"0","state":"1","roleid":"","servername":"","game":"测试app1","xiaohao":"","money":"","zfbuser":"","ptb":""}]}
     * status : 1
     */

    private ListItem success;

    /**
     * Returns the ListItem object, not the list, so the rows are at getSuccess().getList(). A bean
     * made with new has success null until setSuccess runs.
     */
    public ListItem getSuccess() {
        return success;
    }

    public void setSuccess(ListItem success) {
        this.success = success;
    }

    public static class ListItem {
        /**
         * details : [{"id":"3544757","orderid":"5e42b0462c0b8","username":"888888","amount":"0.01","gameid":"90","paytype":"1","productname":"信用充值","productdesc":"","create_time":"1581050422","success_time":"0","status":"0","state":"1","roleid":"","servername":"","game":"测试app1","xiaohao":"","money":"","zfbuser":"","ptb":""}]
         */

        private List<Item> details;

        /**
         * Returns the details field under another name; setList stores the reference it is given
         * and does not copy the list.
         */
        public List<Item> getList() {
            return details;
        }

        public void setList(List<Item> details) {
            this.details = details;
        }


    }

    public static class Item {
        /**
         * id : 3544757
         * orderid : 5e42b0462c0b8
         * username : 888888
         * amount : 0.01
         * gameid : 90
         * paytype : 1
         * productname : 信用充值
         * productdesc :
         * create_time : 1581050422
         * success_time : 0
         * status : 0
         * state : 1
         * roleid :
         * servername :
         * game : 测试app1
         * xiaohao :
         * money :
         * zfbuser :
         * ptb :
         */

        private String id;
        private String orderid;
        private String username;
        /**
         * amount is text such as "0.01", so the caller must parse it into a number type before
         * use.
         */
        private String amount;
        private String gameid;
        private String paytype;
        private String productname;
        private String productdesc;
        /**
         * create_time and success_time are strings, e.g. "1581050422" and "0" in the sample, so
         * turning them into a time needs Long.parseLong first, which throws NumberFormatException
         * on text that is not a number.
         */
        private String create_time;
        private String success_time;
        /**
         * status and state are two separate string fields; the sample has status "0" and state
         * "1", so neither can stand in for the other.
         */
        private String status;
        private String state;
        private String roleid;
        private String servername;
        private String game;
        private String xiaohao;
        private String money;
        private String zfbuser;
        private String ptb;

        public String getPtb() {
            return ptb;
        }


        public String getMoney() {
            return money;
        }


        public String getZfbuser() {
            return zfbuser;
        }


        public String getSuccess_time() {
            return success_time;
        }


        public String getRoleid() {
            return roleid;
        }


        public String getProductdesc() {
            return productdesc;
        }


        public String getServername() {
            return servername;
        }


        public String getId() {
            return id;
        }


        public String getOrderid() {
            return orderid;
        }


        public String getAmount() {
            return amount;
        }


        public String getUsername() {
            return username;
        }


        public String getGameid() {
            return gameid;
        }


        public String getPaytype() {
            return paytype;
        }


        public String getProductname() {
            return productname;
        }


        public String getCreate_time() {
            return create_time;
        }


        public String getXiaohao() {
            return xiaohao;
        }


        public String getStatus() {
            return status;
        }


        public String getGame() {
            return game;
        }


        public String getState() {
            return state;
        }


    }
}
