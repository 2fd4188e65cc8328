/*
 * Binds one dot per page indicator, blue when selected and black otherwise.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.IndicatorBean;

import java.util.List;

/**
 * 指示器
 */
public class IndicatorAdapter extends BaseQuickAdapter<IndicatorBean,BaseViewHolder> {

    public IndicatorAdapter(List<IndicatorBean>data){
        super(R.layout.item_indicator,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndicatorBean item) {
        // Both branches set the image, so a recycled dot always shows the state of its current
        // item.
        if(item.isSelect()){
            helper.setImageResource(R.id.iv_indicator,R.mipmap.wancms_point_blue);
        }else{
            helper.setImageResource(R.id.iv_indicator,R.mipmap.wancms_point_black);
        }
    }
}
