/*
 * Binds voucher list entries into item_stock_record rows, showing each entry's game name and money
 * amount, and with LoadMoreModule lets the list page in more entries.
 */
package com.velvirio.gamebox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.VoucherResult;

import java.util.List;

public class VouchersAdapter extends BaseQuickAdapter<VoucherResult.CBean.ListsBean, BaseViewHolder> implements LoadMoreModule {

    public VouchersAdapter(List<VoucherResult.CBean.ListsBean> data) {
        super(R.layout.item_stock_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoucherResult.CBean.ListsBean item) {
        // Both values are set exactly as the entry holds them, with no formatting and no fallback
        // text.
        helper.setText(R.id.item_gamename,item.getGamename());
        helper.setText(R.id.stock_number,item.getMoney());
    }
}
