/*
 * Binds xiaohao rows for a sale, showing nickname, a cumulative recharge hint and a check image.
 * The selection is a single id held in checkXiaohao. Rows compare their own id with it on each
 * bind. Callers change it through setCheckXiaohao and must redraw the list for the images to
 * change.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealsellXiaohao;

import java.util.List;

/**
 * 出售游戏选择小号适配器
 */
public class DealsellXiaohaoAdapter extends BaseQuickAdapter<DealsellXiaohao.ListsBean, BaseViewHolder> {
    //选中小号id
    private String checkXiaohao = "";

    public DealsellXiaohaoAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellXiaohao.ListsBean item) {
        // equals is called on the item's id, so a null id throws. The selection starts as "", so
        // no row is checked at first.
        if (item.getXiaohao_id().equals(checkXiaohao)) {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check1);
        } else {
            helper.setImageResource(R.id.image_check, R.mipmap.deal_check2);
        }
        helper.setText(R.id.text_nickname, item.getNickname());
        // Example: hint "100" shows "累计充值100元".
        helper.setText(R.id.text_hint, String.format("累计充值%s元", item.getHint()));
    }

    /**
     * Only stores the id and does not notify the adapter, so visible rows keep their old check
     * image until they are bound again.
     */
    public void setCheckXiaohao(String checkXiaohao) {
        this.checkXiaohao = checkXiaohao;
    }
}
