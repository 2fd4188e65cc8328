/*
 * Binds each topic to the topic_title view of the given item layout, wrapping the title in hash
 * marks; a null title shows as "#null#" through string concatenation.
 */
package com.velvirio.gamebox.ui.post;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;

import java.util.List;

/**
 * Topic names, shown as "#title#".
 */
public class TopicAdapter extends BaseQuickAdapter<TopicResult.CBean, BaseViewHolder> {

    public TopicAdapter(int layoutResId, List<TopicResult.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicResult.CBean item) {
        helper.setText(R.id.topic_title, "#" + item.getTitle() + "#");
    }
}
