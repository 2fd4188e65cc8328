/*
 * Shows news or activity entries with their title, excerpt and time in the fixed layout
 * item_event, and pages more rows in through its load-more module.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MessageNewsResult;

import java.util.List;

/**
 * Rows of game news or game activities (Information/news, Information/activitys).
 */
public class EventAdapter extends BaseQuickAdapter<MessageNewsResult.ListsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Callback type for a row tap; it hands over the entry's type and activityid as text.
     */
    public interface OnItemClickListener {
        void onClick(String type, String activityid);
    }

    public EventAdapter(List<MessageNewsResult.ListsBean> data) {
        super(R.layout.item_event, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNewsResult.ListsBean item) {
        // All three fields are copied verbatim, with no date formatting.
        helper.setText(R.id.event_title, item.getTitle())
                .setText(R.id.event_excerpt, item.getExcerpt())
                .setText(R.id.event_time, item.getTime());
    }
}
