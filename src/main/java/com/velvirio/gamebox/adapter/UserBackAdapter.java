/*
 * Binds BackInfoBean items into item_callback_info rows. Each row shows a title, a description,
 * and a selection icon that reflects isSelect. A null item, or a null title or content, binds as
 * empty text and the unselected icon, so a recycled row never keeps values from an earlier item.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.BackInfoBean;

import java.util.List;

public class UserBackAdapter extends BaseQuickAdapter<BackInfoBean.Item, BaseViewHolder> {
    /**
     * The constructor takes a raw List, so the element type is not checked when the list is passed
     * in.
     */
    public UserBackAdapter(List data) {
            super(R.layout.item_callback_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BackInfoBean.Item item) {
            TextView titleView = (TextView) helper.findView(R.id.left_title);
            TextView desView = (TextView) helper.findView(R.id.des);
            ImageView iconView = (ImageView) helper.findView(R.id.img_select);
            // Every path sets all three views. This matters because rows are reused, and a skipped
            // field would still show the previous item's value.
            if (item != null) {
                titleView.setText(item.getTitle() == null ? "" : item.getTitle());
                desView.setText(item.getContent() == null ? "" : item.getContent());
                if (item.isSelect()) {
                    iconView.setImageResource(R.drawable.icon_select_1);
                } else {
                    iconView.setImageResource(R.drawable.icon_select_0);
                }
            } else {
                titleView.setText("");
                desView.setText("");
                iconView.setImageResource(R.drawable.icon_select_0);
            }
        }
}
