/*
 * Lists game names to choose from when filtering trades, one name per row.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.FilterGameBean;

import java.util.List;

/**
 * 交易游戏筛选适配器
 */
public class FilterAdapter extends BaseQuickAdapter<FilterGameBean.CBean, BaseViewHolder> {

    /**
     * The raw List is taken as it is. Every element must be a FilterGameBean.CBean, or convert
     * fails with a ClassCastException.
     */
    public FilterAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterGameBean.CBean item) {
        helper.setText(R.id.text_game_name, item.getGamename());
    }
}
