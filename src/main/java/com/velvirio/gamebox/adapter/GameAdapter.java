/*
 * Renders one AllGameResult game per row: the name and type text are set first, then Glide fetches
 * the icon. The caller's layout must provide game_item_name, game_item_type and an ImageView with
 * id game_item_sdv.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.AllGameResult;

import java.util.List;

/**
 * 游戏列表适配器 (game_item): icon, name and type of one game. Paged through its load-more module.
 */
public class GameAdapter extends BaseQuickAdapter<AllGameResult.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public GameAdapter(int layoutResId, List<AllGameResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllGameResult.ListsBean item) {
        helper.setText(R.id.game_item_name, item.getGamename())
                .setText(R.id.game_item_type, item.getTypeword());
        // Placeholder and error both use no_png, so a missing or broken pic1 still leaves an
        // image. into() cancels any load still pending on the recycled view.
        Glide.with(getContext()).load(item.getPic1()).apply(new RequestOptions().placeholder(R.mipmap.no_png).error(R.mipmap.no_png))
                .into((ImageView) helper.getView(R.id.game_item_sdv));
    }
}
