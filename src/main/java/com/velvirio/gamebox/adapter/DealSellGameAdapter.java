/*
 * Binds rows for choosing which game to sell: the game image and game name. Glide shows no_png
 * both while loading and on failure.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealsellGame;

import java.util.List;

/**
 * 出售游戏
 */
public class DealSellGameAdapter extends BaseQuickAdapter<DealsellGame.ListsBean, BaseViewHolder> {
    public DealSellGameAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellGame.ListsBean item) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        // Any exception thrown while starting the image load is caught and ignored, so the game
        // name below is still set and the row still binds.
        try {
            Glide.with(getContext()).load(item.getPic()).apply(requestOptions).into((ImageView) helper.getView(R.id.image_game));
        } catch (Exception e) {

        }
        helper.setText(R.id.text_game, item.getGamename());
    }
}
