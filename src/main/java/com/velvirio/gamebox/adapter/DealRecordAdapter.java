/*
 * Binds the user's trade record rows, showing status text and only the action areas that the
 * record's status code allows. Each bind first resets the status color and hides the remark and
 * all action areas, including the price-change button. The switch then reveals what the status
 * permits, so a reused row never keeps buttons from an earlier item. Layout and data come from the
 * caller.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealRecordBean;

import java.util.List;

/**
 * 交易记录
 */
public class DealRecordAdapter extends BaseQuickAdapter<DealRecordBean.CBean.ListsBean, BaseViewHolder> {
    public DealRecordAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealRecordBean.CBean.ListsBean item) {
        helper.setText(R.id.text_status, item.getStatus_str());
        // The color is reset here because the switch recolors only for -2 and -1.
        helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.common_text_gray_h));
        helper.setGone(R.id.text_auditing_remark, true);
        helper.setGone(R.id.ll_modify, true);
        helper.setGone(R.id.ll_offshelf, true);
        helper.setGone(R.id.ll_howtouse, true);
        helper.setGone(R.id.change_money, true); //修改价格按钮
        // 按状态显示对应的操作按钮
        switch (Integer.parseInt(item.getStatus())) {
            case -2:
                helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.common_text_gray_l));
                helper.setGone(R.id.ll_modify, false);
                break;
            case -1:          //审核不通过
                helper.setTextColor(R.id.text_status, getContext().getResources().getColor(R.color.common_red));
                helper.setGone(R.id.text_auditing_remark, false);
                helper.setText(R.id.text_auditing_remark, item.getAuditing_remark());
                helper.setGone(R.id.ll_modify, false);
                helper.setGone(R.id.ll_offshelf, false);
                break;
            case 0:
                helper.setGone(R.id.ll_modify, false);
                helper.setGone(R.id.ll_offshelf, false);
                break;
            case 1:
                helper.setGone(R.id.ll_offshelf, false);
                helper.setGone(R.id.change_money, false);
                break;
            case 3:
                helper.setGone(R.id.ll_howtouse, false);
                break;
        }
        helper.setText(R.id.text_deal_title, item.getTitle());
        helper.setText(R.id.text_deal_game_name, item.getGamename());
        helper.setText(R.id.text_deal_price, item.getPrices());
        ImageView imageView = helper.getView(R.id.image_deal);
        // The picture comes from getPic; the listing adapter reads getPic1 instead.
        Glide.with(getContext()).load(item.getPic()).into(imageView);//商品图
    }
}
