/*
 * Binds search results into item_mygame rows. convert loads each item's picture with Glide into a
 * rounded image view and shows its game name.
 */
package com.velvirio.gamebox.adapter;

import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.SearchGameBean;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.SynthesizedImageView;

import java.util.List;

public class MySearchGameAdapter extends BaseQuickAdapter<SearchGameBean.Item, BaseViewHolder> {
    public MySearchGameAdapter(List<SearchGameBean.Item> data) {
        super(R.layout.item_mygame, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchGameBean.Item item) {
        SynthesizedImageView synthesizedImageView = baseViewHolder.getView(R.id.img);
        TextView title = baseViewHolder.getView(R.id.game_name);
        // The 8dp radius is applied before the null check, so it holds in both branches.
        synthesizedImageView.setRadius(CommonUtils.dip2px(getContext(), 8));
        if (item != null) {
            Glide.with(getContext()).load(item.getPic1()).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(synthesizedImageView);
            title.setText(item.getGamename() != null ? item.getGamename() : "");

        } else {
            // A null item clears the title and shows the default image without a Glide load.
            synthesizedImageView.setImageResource(R.drawable.default_img);
            title.setText("");
        }

    }
}
