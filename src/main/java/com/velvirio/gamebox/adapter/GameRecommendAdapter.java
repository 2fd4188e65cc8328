/*
 * Binds recommended games to rows: name, type and a placeholder-backed image from pic1. When the
 * adapter was built with the weekly layout, it also loads the same picture with rounded corners
 * into a second image view.
 */
package com.velvirio.gamebox.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RecommendResult;

import java.util.List;

public class GameRecommendAdapter extends BaseQuickAdapter<RecommendResult, BaseViewHolder> {

    /**
     * The layout id is kept so convert can tell when the weekly layout is in use.
     */
    private int mLayoutResId;

    public GameRecommendAdapter(int layoutResId, List<RecommendResult> data) {
        super(layoutResId, data);
        mLayoutResId = layoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only delegates to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendResult item) {
        helper.setText(R.id.tv_name, item.getGamename())
        .setText(R.id.tv_type, item.getGametype());
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(getContext()).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.iv_game));

        // Only the weekly layout is expected to contain iv_pic. This load uses pic1 with a
        // 20-pixel corner radius and sets no placeholder.
        if (mLayoutResId == R.layout.item_game_weekly){
            RequestOptions options2 = new RequestOptions().transform(new RoundedCorners(20));
            Glide.with(getContext()).load(item.getPic1()).apply(options2).into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
