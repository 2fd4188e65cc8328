/*
 * Binds order-detail rows into the item_consum layout. The type fixed at construction picks the
 * field mapping, the label text and which of two view groups show. Types 2, 3 and 4 show order
 * fields directly. Type 1 reuses the same text views for a recycle record: it rewrites their
 * labels and changes which source field fills each view. A null item gets blank text, a "0" amount
 * and the same group visibility as a real item of that type. Tapping a row opens the order-detail
 * screen only for types 2, 3 and 4.
 */
package com.velvirio.gamebox.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.activity.OrderDetailActivity;
import com.velvirio.gamebox.util.CommonUtils;

import java.util.List;

public class ConsumAdapter extends BaseQuickAdapter<OrderDetailBean.Item, BaseViewHolder> {
    /**
     * Read on every bind and every click. Values other than 1 to 4 leave both groups with whatever
     * visibility the layout or the reused holder already has.
     */
    private int mType;//1:平台币回收  2、3：平台币订单  4：代金券订单

    public ConsumAdapter(List<OrderDetailBean.Item> list, int type) {
        super(R.layout.item_consum, list);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailBean.Item item) {
        Group group = helper.getView(R.id.group);
        Group group_1 = helper.getView(R.id.group_1);
        if (item != null) {
            // Status is written for every type, before the type branches.
            helper.setText(R.id.status, item.getState() == null ? "" : item.getState());
            if (mType == 2 || mType == 3 || mType == 4) {
                helper.setText(R.id.money, item.getAmount() == null ? "" : item.getAmount());
                helper.setText(R.id.time, item.getCreate_time() == null ? "" : item.getCreate_time());
                helper.setText(R.id.dingdanhao, item.getOrderid() == null ? "" : item.getOrderid());
                helper.setText(R.id.pay_way, item.getPaytype() == null ? "" : item.getPaytype());
                helper.setText(R.id.object_name, item.getProductname() == null ? "" : item.getProductname());
                // Type 3 hides group and shows group_1, while types 2 and 4 show both.
                if (mType == 3) {
                    group.setVisibility(View.GONE);
                    group_1.setVisibility(View.VISIBLE);
                } else if (mType == 2 || mType == 4) {
                    group.setVisibility(View.VISIBLE);
                    group_1.setVisibility(View.VISIBLE);
                }
            } else if (mType == 1) {
                // The extra 20dp bottom padding, converted to pixels by CommonUtils.dip2px, is
                // applied only in the type 1 branch.
                ConstraintLayout const_all = helper.getView(R.id.const_all);
                const_all.setPadding(0,0,0, CommonUtils.dip2px(getContext(),20));
                // In type 1 the view ids no longer match their content: time holds the
                // platform-coin amount, dingdanhao the recycle time, pay_way the account and
                // object_name the account name. The part_*_1 labels are rewritten to match.
                helper.setText(R.id.money, item.getMoney() == null ? "" : item.getMoney());
                helper.setText(R.id.part_1_1, "平台币：");
                helper.setText(R.id.time, item.getPtb() == null ? "" : item.getPtb());
                helper.setText(R.id.part_2_1, "回收时间：");
                helper.setText(R.id.dingdanhao, item.getCreate_time() == null ? "" : item.getCreate_time());
                helper.setText(R.id.part_3_1, "支付宝账号：");
                helper.setText(R.id.pay_way, item.getZfbuser() == null ? "" : item.getZfbuser());
                helper.setText(R.id.part_4_1, "账户名称：");
                helper.setText(R.id.object_name, item.getUsername() == null ? "" : item.getUsername());
                group.setVisibility(View.VISIBLE);
                group_1.setVisibility(View.GONE);
            }
            // The listener captures item and mType, so a type 1 row gets a listener that does
            // nothing when tapped. Types 2 and 3 both pass "ptb" and type 4 passes "djq", each
            // along with the item id and the type.
            helper.getView(R.id.bottom_cons).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mType == 2) {
                        OrderDetailActivity.startSelf(getContext(), "ptb", item.getId(), mType);
                    } else if (mType == 3) {
                        OrderDetailActivity.startSelf(getContext(), "ptb", item.getId(), mType);
                    } else if (mType == 4) {//代金券订单
                        OrderDetailActivity.startSelf(getContext(), "djq", item.getId(), mType);
                    }
                }
            });
        } else {
            // In the null placeholder, money shows "0" while every other field is blank.
            helper.setText(R.id.status, "");
            helper.setText(R.id.money, "0");
            helper.setText(R.id.time, "");
            helper.setText(R.id.dingdanhao, "");
            helper.setText(R.id.pay_way, "");
            helper.setText(R.id.object_name, "");
            // Labels are rewritten only for type 1, the same as in the non-null branch.
            if (mType == 1) {
                group.setVisibility(View.VISIBLE);
                group_1.setVisibility(View.GONE);
                helper.setText(R.id.part_1_1, "平台币：");
                helper.setText(R.id.part_2_1, "回收时间：");
                helper.setText(R.id.part_3_1, "支付宝账号：");
                helper.setText(R.id.part_4_1, "账户名称：");
            } else if (mType == 3) {
                group.setVisibility(View.GONE);
                group_1.setVisibility(View.VISIBLE);
            } else if (mType == 2 || mType == 4) {
                group.setVisibility(View.VISIBLE);
                group_1.setVisibility(View.VISIBLE);
            }
        }
    }

}
