/*
 * Fills a trade-list row from one DealBean.CBean.ListsBean. BaseQuickAdapter inflates
 * item_my_trade and calls convert for each bound item, with a holder that looks up its views by
 * id.
 */
package com.velvirio.gamebox.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealBean;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.SynthesizedImageView;

import java.util.List;

public class MaiAdapter extends BaseQuickAdapter<DealBean.CBean.ListsBean, BaseViewHolder> {

    public MaiAdapter(List data) {
        super(R.layout.item_my_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DealBean.CBean.ListsBean listsBean) {
        LinearLayout top_lin = baseViewHolder.getView(R.id.top_lin);
        TextView title = baseViewHolder.getView(R.id.title);
        TextView service = baseViewHolder.getView(R.id.service);
        TextView des = baseViewHolder.getView(R.id.des);
        TextView time = baseViewHolder.getView(R.id.time);
        TextView price = baseViewHolder.getView(R.id.price);
        TextView txt = baseViewHolder.getView(R.id.check_txt);
        SynthesizedImageView image = baseViewHolder.getView(R.id.img);
        // Both views are hidden on every bind, so these rows never show the top block or the check
        // text.
        top_lin.setVisibility(View.GONE);
        txt.setVisibility(View.GONE);
        // Null text fields become empty strings. A null bean clears every view, puts in the
        // default image and shows a price of "0".
        if (listsBean != null) {
            title.setText(listsBean.getGamename() == null ? "" : listsBean.getGamename());
            service.setText("区服：" + listsBean.getServer());
            des.setText(listsBean.getTitle() == null ? "" : listsBean.getTitle());
            price.setText(listsBean.getPrices() == null ? "" : listsBean.getPrices());
            // Sets a corner radius of 16dp, converted to pixels for the current screen density.
            image.setRadius(CommonUtils.dip2px(getContext(), 16));
            Glide.with(getContext()).load(listsBean.getPic1()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(image);

            // Sell status picks the label. A value of 1 prefixes the time with the deal-time
            // label, and any other value uses the listing-time label. Both format the same time
            // field.
            if (listsBean.getSell() == 1) {
                time.setText("成交时间 : " + CommonUtils.getDateToStringTimeForm(listsBean.getTime(), false));
            } else {
                time.setText("上架时间：" + CommonUtils.getDateToStringTimeForm(listsBean.getTime(), false));
            }

        } else {
            title.setText("");
            service.setText("");
            des.setText("");
            image.setImageResource(R.drawable.default_img);
            time.setText("");
            price.setText("0");
        }
    }
}
