/*
 * Models one page of the points shop: CBean holds GoodsBean entries and total_page. GoodsBean is
 * also the row type of MallDetialResult and ExchageRecordResult, so a field added or removed here
 * changes all three replies.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of Shop/listgift: a ("1" on success), b (message), c.lists (the goods of one page).
 */
public class MallExchangeResult {

    private String a;
    private String b;
    private CBean c;

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<GoodsBean> lists;
        /**
         * There is no now_page here, so the caller has to track which page it asked for;
         * total_page reads 0 when absent.
         */
        private int total_page;

        public List<GoodsBean> getLists() {
            return lists;
        }

        public int getTotal_page() {
            return total_page;
        }
    }

    /**
     * One good: score is its price in points, stock what is left.
     */
    public static class GoodsBean {
        private String id;
        private String name;
        /**
         * score and stock are text; checking whether "300" points cover a good of score "250"
         * means parsing both, and a stock of "0" means none left.
         */
        private String score;
        private String stock;
        private String excerpt;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getStock() {
            return stock;
        }

        public String getExcerpt() {
            return excerpt;
        }

        public String getPic() {
            return pic;
        }
    }
}
