/*
 * Binds trade listing rows: a picture loaded by Glide, title, game name, price, and a time line
 * whose prefix and color depend on whether the item sold. Implementing LoadMoreModule turns on the
 * base adapter's load-more support for paged lists. The caller supplies the layout id and data,
 * and convert reads each item without a null check.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealBean;

import java.util.List;

/**
 * 交易列表适配器
 */
public class DealAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {
    public DealAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealBean.CBean.ListsBean item) {
        ImageView imageView = helper.getView(R.id.image_deal);
        Glide.with(getContext()).load(item.getPic1()).into(imageView);
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        // Sell 1 shows the deal time in the primary color. Any other value shows the listing time
        // in light gray.
        if (item.getSell() == 1) {  //已成交
            helper.setText(R.id.text_deal_time, "成交时间 : " + item.getTime());
            helper.setTextColor(R.id.text_deal_time, getContext().getResources().getColor(R.color.colorPrimary));
        } else {
            helper.setText(R.id.text_deal_time, "上架时间:" + item.getTime());
            helper.setTextColor(R.id.text_deal_time, getContext().getResources().getColor(R.color.common_text_gray_l));
        }

    }
}
