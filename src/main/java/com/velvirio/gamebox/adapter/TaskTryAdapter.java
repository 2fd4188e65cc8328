/*
 * Binds each entry of the task list into an item_task_try row, and with LoadMoreModule lets the
 * list page in more entries. For each row, convert maps the entry's finished code to the action
 * button label, loads the game icon with Glide, and fills the title, time text and reward.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.TaskTryResult;

import java.util.List;

public class TaskTryAdapter extends BaseQuickAdapter<TaskTryResult.CBean.AaBean, BaseViewHolder> implements LoadMoreModule {

    public TaskTryAdapter(List<TaskTryResult.CBean.AaBean> data) {
        super(R.layout.item_task_try, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskTryResult.CBean.AaBean item) {

        // finished is a string code. The codes -1, 0, 1, 2, -2 and -9 each get their own button
        // label, and any other code leaves name empty, so the button shows no text.
        String status = item.getFinished();
        String name = "";

        switch (status){
            case "-1":
                name = "领取任务";
                break;
            case "0":
                name = "进行中";
                break;
            case "1":
                name = "领取奖励";
                break;
            case "2":
                name = "已完成";
                break;
            case "-2":
                name = "已结束";
                break;
            case "-9":
                name = "人数已满";
                break;

        }
        // The same fallback image serves as the placeholder while loading and as the image when
        // the pic URL fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.no_png)
                .error(R.mipmap.no_png);
        Glide.with(getContext()).load(item.getPic()).apply(options).into((ImageView) helper.getView(R.id.game_icon));

        // The reward reads "+" then the score then the coin suffix, so a score of 50 shows as
        // "+50" followed by that suffix.
        helper.setText(R.id.task_name, item.getTitle())
                .setText(R.id.task_describe, item.getTimeString())
                .setText(R.id.task_reward, "+" + item.getScore()+"金币")
                .setText(R.id.task_btn, name);
    }
}
