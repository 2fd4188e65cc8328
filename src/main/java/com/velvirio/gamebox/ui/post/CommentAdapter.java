/*
 * Binds one comment row. It shows a round avatar that falls back to user_logo while loading and on
 * error, the name, time and text, and a like count. The icon to the left of the count shows
 * whether the viewer liked the comment.
 */
package com.velvirio.gamebox.ui.post;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;

import java.util.List;

/**
 * Comments of a post. It registers tv_set_good itself, so the screen's child-click listener
 * receives comment likes.
 */
public class CommentAdapter extends BaseQuickAdapter<PostListResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public CommentAdapter(int layoutResId, List<PostListResult.CBean.ListsBean> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.tv_set_good);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListResult.CBean.ListsBean item) {
        Glide.with(getContext()).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo))
                .into((ImageView) helper.getView(R.id.iv_user));
        helper.setText(R.id.tv_username, item.getUser_nicename())
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_set_good, item.getGood());
        // is_good "1" picks the filled icon. Any other value, null included, picks the plain one.
        Drawable drawable = getContext().getResources().getDrawable("1".equals(item.getIs_good()) ? R.mipmap.post_good_primary : R.mipmap.post_good);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // the drawable's own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) helper.getView(R.id.tv_set_good)).setCompoundDrawables(drawable, null, null, null);
    }
}
