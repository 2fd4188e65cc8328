/*
 * Shows each trial task the user took, with its title, its reward in coins and a status label, and
 * pages further records in through load-more.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.TaskRecordResult;

import java.util.List;

/**
 * Rows of my trial tasks, in the trial-task row layout. The button label follows finished as in
 * TaskTryAdapter.
 */
public class TaskRecordAdapter extends BaseQuickAdapter<TaskRecordResult.CBean.LogInfoBean, BaseViewHolder> implements LoadMoreModule {

    public TaskRecordAdapter(int layoutResId, List<TaskRecordResult.CBean.LogInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskRecordResult.CBean.LogInfoBean item) {
        // Empty by default, so a finished value other than "0", "1" or "2" leaves the button
        // blank.
        String name = "";
        switch (item.getFinished()) {
            case "0":
                name = "进行中";
                break;
            case "1":
                name = "领取奖励";
                break;
            case "2":
                name = "已完成";
                break;
        }
        // The reward reads as "+", then the score, then 金币, so score 20 shows "+20金币".
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_reward, "+" + item.getScore() + "金币")
                .setText(R.id.task_btn, name);
    }
}
