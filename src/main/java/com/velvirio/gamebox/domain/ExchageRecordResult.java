/*
 * Reuses MallExchangeResult.GoodsBean for its rows, so a change to that class alters this reply
 * too; the record carries no paging fields.
 */
package com.velvirio.gamebox.domain;

import java.util.List;

/**
 * Reply of Shop/score: c.lists holds the user's exchanges (name, score).
 */
public class ExchageRecordResult {

    private String a;
    private CBean c;

    public String getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {
        private List<MallExchangeResult.GoodsBean> lists;

        public List<MallExchangeResult.GoodsBean> getLists() {
            return lists;
        }
    }
}
