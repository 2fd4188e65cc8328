/*
 * Binds weekly game rows: name, type, welfare text, a play count and two images. The icon comes
 * from pic1 with the no_png fallback, and the banner comes from pic2 with rounded corners and its
 * own default picture.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RecommendResult;

import java.util.List;

public class GameWeeklyAdapter extends BaseQuickAdapter<RecommendResult, BaseViewHolder> {



    public GameWeeklyAdapter(int layoutResId, List<RecommendResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendResult item) {
        helper.setText(R.id.tv_name, item.getGamename())
        .setText(R.id.tv_type, item.getGametype())
        .setText(R.id.tv_content, item.getWelfare())
        .setText(R.id.tv_number, (item.getDownloadnum() + "人玩过"));

        RequestOptions options = new RequestOptions().placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(getContext()).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.iv_game));

        // The banner uses a 20-pixel corner radius and its own default picture, separate from the
        // icon's options.
        RequestOptions options2 = new RequestOptions().placeholder(R.mipmap.wancms_default_pic)
                .error(R.mipmap.wancms_default_pic)
                .transform(new RoundedCorners(20));
        Glide.with(getContext()).load(item.getPic2()).apply(options2).into((ImageView) helper.getView(R.id.iv_pic));
    }
}
