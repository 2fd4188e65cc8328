/*
 * Turns one rebate application into a row of game name, time, amount and a status label. The label
 * is picked from the state text before any view is set.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RebateRecord;

import java.util.List;

/**
 * Rebate applications. state "-1" is a refusal, which can be applied for again.
 */
public class ApplyRecordBrvah extends BaseQuickAdapter<RebateRecord.CBean, BaseViewHolder> {

    public ApplyRecordBrvah(int layoutResId, List<RebateRecord.CBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecord.CBean item) {
        String state;
        // Any state other than "-1" or "1", for example "0", falls to the default and reads as
        // under review.
        switch (item.getState()) {
            case "-1":
                state = "未通过，重新申请";
                break;
            case "1":
                state = "已通过";
                break;
            default:
                state = "审核中";
                break;
        }
        // The amount is shown as given with 元 appended, so 30 becomes "30元".
        helper.setText(R.id.record_game_name, item.getGamename())
                .setText(R.id.record_time, item.getTime())
                .setText(R.id.record_money, item.getMoney() + "元")
                .setText(R.id.record_state, state);
    }
}
