/*
 * Fills each share grid cell from a ShareListBean, putting its label into tv_share and its
 * drawable resource id into iv_share; the caller chooses the item layout.
 */
package com.velvirio.gamebox.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;

import java.util.List;

class ShareAdapter extends BaseQuickAdapter<ShareListBean, BaseViewHolder> {

    public ShareAdapter(int layoutResId, List<ShareListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListBean item) {
        helper.setText(R.id.tv_share,item.getShareName())
                .setImageResource(R.id.iv_share,item.getShareIcon());
    }
}
