/*
 * Binds each past-topic post into a row whose layout the caller supplies, setting the title,
 * author and date text and loading the post's first picture. The picture request uses a default
 * image as both placeholder and error image, with rounded corners and a center crop.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.PastTopicResult;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<PastTopicResult.PostsBean, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<PastTopicResult.PostsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PastTopicResult.PostsBean item) {
        helper.setText(R.id.topic_title, item.getPost_title())
                .setText(R.id.topic_author, item.getAuthor())
                .setText(R.id.topic_time, item.getPost_date());

        // RoundedCorners takes its radius in pixels, so the 30 here is not scaled for screen
        // density.
        RequestOptions options;
        options = new RequestOptions()
                .placeholder(R.mipmap.wancms_deal_default)
                .error(R.mipmap.wancms_deal_default)
                .transform(new RoundedCorners(30))
                .centerCrop();

        Glide.with(getContext()).load(item.getPic1()).apply(options).into((ImageView) helper.getView(R.id.topic_pic));

    }
}
