/*
 * Binds one recycle record. Game, nickname, price and status text come straight from the item,
 * while the numeric status alone decides which action buttons stay visible.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RecycleRecordResult;

import java.util.List;

/**
 * 回收记录适配器。status: 1 已出售, 2 审核中, 3 审核未通过, 4 已下架, 5 可赎回, 6 已赎回, -2 本地下架
 */
public class RecycleRecordAdapter extends BaseQuickAdapter<RecycleRecordResult.CBean.ListsBean, BaseViewHolder> {

    public RecycleRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleRecordResult.CBean.ListsBean item) {
        int status = item.getStatus();
        helper.setText(R.id.text_game_name, item.getGamename());
        helper.setText(R.id.text_nickname, item.getNickname());
        helper.setText(R.id.text_price, item.getPrices());
        helper.setText(R.id.text_status, item.getStatus_str());
        // Only a recycled account can be redeemed; one under review can be taken down; one that is
        // under review, refused or taken down can be submitted again.
        helper.setGone(R.id.tv_redeem, status != 5);
        // For example, status 2 shows the take-down and resubmit buttons and hides redeem, status
        // 5 shows only redeem, and status 1, 6 or -2 hides all three.
        helper.setGone(R.id.tv_off, status != 2);
        helper.setGone(R.id.tv_modify, status != 2 && status != 3 && status != 4);
    }
}
