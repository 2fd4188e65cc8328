/*
 * Lists the games whose alt accounts are up for recycling, showing each game's name and how many
 * of its alt accounts are listed.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.RecycleGameResult;

import java.util.List;

/**
 * 小号回收游戏列表适配器
 */
public class RecycleGameAdapter extends BaseQuickAdapter<RecycleGameResult.CBean, BaseViewHolder> implements LoadMoreModule {

    public RecycleGameAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleGameResult.CBean item) {
        helper.setText(R.id.text_game_name, item.getGamename());
        // A null xiaohao list counts as zero and gives "0个小号"; three entries give "3个小号".
        helper.setText(R.id.text_count, (item.getXiaohao() == null ? 0 : item.getXiaohao().size()) + "个小号");
    }
}
