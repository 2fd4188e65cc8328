/*
 * Binds each activity or news entry of a game's detail page to a two-line row. The caller gives
 * the layout id, which must hold tv_activity_title and tv_activity_time.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MessageNewsResult;

import java.util.List;

/**
 * 游戏详情-活动资讯适配器 (item_game_activity): title and date of one news entry.
 */
public class DetailsActivityAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> {

    public DetailsActivityAdapter(int layoutResId, List<MessageNewsResult.ListsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
        // Title and time are set exactly as the server sends them, with no formatting.
        helper.setText(R.id.tv_activity_title, item.getTitle())
                .setText(R.id.tv_activity_time, item.getTime());
    }
}
