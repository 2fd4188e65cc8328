/*
 * Binds a game's server list to rows of date, server name and status text. The status text also
 * picks the status view's background.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.NewServerResult;

import java.util.List;

public class GameServerAdapter extends BaseQuickAdapter<NewServerResult, BaseViewHolder> {

    public GameServerAdapter(List<NewServerResult> data) {
        super(R.layout.item_gamedetail_server, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewServerResult item) {
        helper.setText(R.id.kf_date, item.getStart_time())
                .setText(R.id.kf_name, item.getServername())
                .setText(R.id.kf_hint_btn, item.getServestop());
        // Only the exact text "已开服" gets the opened background. Every other value gets the
        // not-open one, and this also resets a recycled row.
        if (item.getServestop().equals("已开服")) {
            helper.setBackgroundResource(R.id.kf_hint_btn, R.mipmap.kf_iskf);
        } else {
            helper.setBackgroundResource(R.id.kf_hint_btn, R.mipmap.kf_unkf);
        }

    }
}
