/*
 * Binds one post row for PersonActivity and the other post lists. The avatar is round with a
 * user_logo fallback, the title is joined to the text, and the comment and like counts are shown.
 * The like icon is picked from is_good.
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
 * Post rows: author, time, text, like count (icon by is_good) and comment count.
 */
public class PostsAdapter extends BaseQuickAdapter<PostListResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public PostsAdapter(int layoutResId, List<PostListResult.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostListResult.CBean.ListsBean item) {
        Glide.with(getContext()).load(item.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.mipmap.user_logo).error(R.mipmap.user_logo))
                .into((ImageView) helper.getView(R.id.iv_user));
        // The title is prepended with nothing in between: title "Hi" and content "there" give
        // "Hithere". A null title shows the content alone.
        String content = item.getTitle() != null ? item.getTitle() + item.getContent() : item.getContent();
        helper.setText(R.id.tv_username, item.getUser_nicename())
                .setText(R.id.tv_time, item.getCreatetime())
                .setText(R.id.tv_content, content)
                .setText(R.id.tv_comment, item.getTotal())
                .setText(R.id.tv_set_good, item.getGood());
        // "1" selects the filled icon, and any other value the plain one.
        Drawable drawable = getContext().getResources().getDrawable("1".equals(item.getIs_good()) ? R.mipmap.post_good_primary : R.mipmap.post_good);
        // Bounds must be set, or setCompoundDrawables draws nothing. Unlike CommentAdapter, no
        // child-click ids are registered here, so a screen that handles taps on tv_set_good must
        // add the id itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((TextView) helper.getView(R.id.tv_set_good)).setCompoundDrawables(drawable, null, null, null);
    }
}
