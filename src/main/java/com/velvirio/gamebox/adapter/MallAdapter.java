/*
 * Binds each points-mall item to the fixed item_mall row.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MallExchangeResult;

import java.util.List;

/**
 * Goods of the points mall: name, price in points and stock.
 */
public class MallAdapter extends BaseQuickAdapter<MallExchangeResult.GoodsBean, BaseViewHolder> {

    /**
     * The layout is fixed, so callers pass only the list.
     */
    public MallAdapter(List<MallExchangeResult.GoodsBean> data) {
        super(R.layout.item_mall, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallExchangeResult.GoodsBean item) {
        // Score and stock are concatenated as given, so score 500 and stock 12 show as "500积分" and
        // "剩余12".
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_score, item.getScore() + "积分");
        helper.setText(R.id.tv_stock, "剩余" + item.getStock());
    }
}
