/*
 * Binds each task's title, description and action label into item_task, picking the label from the
 * finished code before it sets the views.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.TaskResult;

import java.util.List;

/**
 * Rows of daily, novice or achievement tasks. The button label follows finished: "-1" to do,
 * "0" reward ready, "1" reward taken.
 */
public class TaskAdapter extends BaseQuickAdapter<TaskResult.CBean, BaseViewHolder> {

    public TaskAdapter(List<TaskResult.CBean> data) {
        super(R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskResult.CBean item) {
        // Starts empty, so an unknown finished value such as "2" leaves the button without text.
        String name = "";
        switch (item.getFinished()) {
            case "-1":
                name = "去完成";
                break;
            case "0":
                name = "领取";
                break;
            case "1":
                name = "已领取";
                break;
        }
        // Title and excerpt go in unchanged; only the button text is derived.
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getExcerpt())
                .setText(R.id.task_btn, name);
    }
}
