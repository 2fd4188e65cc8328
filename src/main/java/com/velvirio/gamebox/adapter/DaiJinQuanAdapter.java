/*
 * Binds voucher rows into item_daijinquan, showing amount, voucher name, the game it applies to
 * and a remaining-or-exhausted count. Claim state and remaining stock decide between a claim
 * button and a claimed icon. Claim taps go to the BtnLister given at construction, with the game
 * name, ids and the row's position. The adapter does not change the item itself after a tap.
 */
package com.velvirio.gamebox.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.DjqOutBean;

import java.util.List;

/**
 * 代金券列表适配器
 */
public class DaiJinQuanAdapter extends BaseQuickAdapter<DjqOutBean.Item, BaseViewHolder> {

    private BtnLister mBtnLister;
    /**
     * Checked on every bind before the null check, so placeholder rows also follow it.
     */
    private int mType;//2时隐藏代金券数量


    public DaiJinQuanAdapter(List<DjqOutBean.Item> list, BtnLister btnlister, int type) {
        super(R.layout.item_daijinquan, list);
        mBtnLister = btnlister;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DjqOutBean.Item item) {

        // Captured at bind time, so the listener reports the adapter position the holder had when
        // convert ran.
        final int position = helper.getAdapterPosition();

        TextView money = helper.getView(R.id.money);
        TextView lingquBtn = helper.getView(R.id.lq_btn);
        ImageView icon_hasget = helper.getView(R.id.icon_hasget);
        TextView time = helper.getView(R.id.djq_time);
        TextView gameName = helper.getView(R.id.game_name);

        TextView gameNum = helper.getView(R.id.game_num);

        if (mType == 2) {
            gameNum.setVisibility(View.GONE);
        } else {
            gameNum.setVisibility(View.VISIBLE);
        }

        if (item != null) {
            money.setText(item.getMoney() == null ? "0" : item.getMoney());
            time.setText(item.getDjq_name() == null ? "" : item.getDjq_name());
            gameName.setText("适用于：[" + (item.getGamename() == null ? "" : item.getGamename()) + "]");
            int remainder = item.getDjq_num();//代金券余量
            String nums = TextUtils.isEmpty(item.getTotal_num()) ? "0" : item.getTotal_num();//代金券总量
            // Example: remainder 3 shows "剩余3张劵". Remainder 0 with total "50" shows "共50张劵已被领完",
            // and an empty total shows 0.
            if (remainder > 0) {
                gameNum.setText("剩余" + remainder + "张劵");
            } else {
                gameNum.setText("共" + nums + "张劵已被领完");
            }
            // Is_receive 0 means not yet claimed, and the button then shows only while stock
            // remains. Any other value shows the claimed icon and hides the button.
            if (item.getIs_receive() == 0) {
                icon_hasget.setVisibility(View.GONE);
                if (remainder <= 0) {
                    lingquBtn.setVisibility(View.GONE);
                } else {
                    lingquBtn.setVisibility(View.VISIBLE);
                }
            } else {
                icon_hasget.setVisibility(View.VISIBLE);
                lingquBtn.setVisibility(View.GONE);
            }
            // The listener is attached even when the button is hidden; taps can only arrive while
            // it is visible.
            lingquBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnLister.lingQuClick(item.getGamename(), item.getGid(), item.getId(), position);
                }
            });
        } else {
            // A null item hides both the button and the icon, so it offers nothing to claim.
            money.setText("");
            time.setText("");
            icon_hasget.setVisibility(View.GONE);
            lingquBtn.setVisibility(View.GONE);
            gameName.setText("适用于：[]");
            gameNum.setText("剩余0张劵");
        }
    }

    /**
     * Receives claim taps; pos is the row's adapter position at the last bind.
     */
    public interface BtnLister {
        void lingQuClick(String gname, String gid, String id, int pos);
    }
}
