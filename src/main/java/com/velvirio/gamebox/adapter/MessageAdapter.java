/*
 * Binds each message's title and time in item_message and pages further messages in through the
 * load-more module.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.MessageResult;

import java.util.List;

/**
 * One row per message; the dot shows while it is unread.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageResult.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public MessageAdapter(List<MessageResult.ListsBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageResult.ListsBean item) {
        // setGone hides the dot only when is_read equals "1". A null, "0" or any other value keeps
        // the dot visible, and comparing on the literal never throws on null.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_time, item.getTime())
                .setGone(R.id.iv_point, "1".equals(item.getIs_read()));
    }
}
