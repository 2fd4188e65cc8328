/*
 * Fills one gift row of a game's detail page from GameDetialGiftBag.CBean.ListsBean, with the
 * remaining count prefixed by 剩余：.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.GameDetialGiftBag;

import java.util.List;

/**
 * 游戏详情-礼包适配器 (item_detail_gift): name, content and how many are left; status "1" is a gift
 * this user has claimed.
 */
public class DetailGiftAdapter extends BaseQuickAdapter<GameDetialGiftBag.CBean.ListsBean, BaseViewHolder> {

    public DetailGiftAdapter(int layoutResId, List<GameDetialGiftBag.CBean.ListsBean> data) {
        super(layoutResId, data);
    }

    /**
     * The claimed check calls "1".equals on the literal, so a null status counts as unclaimed and
     * the row reads 领取. For example, remain_num 5 gives 剩余：5.
     */
    @Override
    protected void convert(BaseViewHolder helper, GameDetialGiftBag.CBean.ListsBean item) {
        // Both states are set, so a recycled row never keeps the other one.
        helper.setText(R.id.tv_gift_name, item.getName())
                .setText(R.id.tv_gift_content, item.getExcerpt())
                .setText(R.id.tv_gift_remain, "剩余：" + item.getRemain_num())
                .setText(R.id.tv_gift_status, "1".equals(item.getStatus()) ? "已领取" : "领取");
    }
}
