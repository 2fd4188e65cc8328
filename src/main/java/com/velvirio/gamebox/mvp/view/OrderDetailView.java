/*
 * Shows one order's details in an MVP view. The constructor stores the pay type, the pay id and an
 * order type, and initData uses the type to pick which presenter request to make.
 * getConsumListSuccess then fills the text fields from the first record, or replaces the detail
 * block with a stub-inflated empty view when there is no record.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.OrderDetailBean;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.contract.OrderDetailContract;
import com.velvirio.gamebox.mvp.presenter.OrderDetailPresenter;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.TopView;

import java.util.List;

/**
 * One order's detail: type 3 asks the top-up records, types 2 and 4 the spend records, each for
 * the one pay_id.
 */
public class OrderDetailView extends BaseView implements OrderDetailContract.View {

    @BindView(R.id.top)
    TopView mTopView;
    @BindView(R.id.lin_detail)
    LinearLayout mLinDetail;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.status)
    TextView mStatus;
    @BindView(R.id.dingdanhao)
    TextView mDingDanHao;
    @BindView(R.id.object_name)
    TextView mObjectName;
    @BindView(R.id.game)
    TextView mGame;
    @BindView(R.id.pay_way)
    TextView mPayWay;
    @BindView(R.id.time)
    TextView mTime;

    private OrderDetailPresenter mPresenter;
    /**
     * The pay type and pay id are passed unchanged to whichever presenter request initData makes.
     */
    private String mPaytype;
    private String mPayId;
    /**
     * Only 2, 3 and 4 are acted on.
     */
    private int mType;

    public OrderDetailView(Context context, String paytype, String payId, int type) {
        super(context);
        mPaytype = paytype;
        mPayId = payId;
        mType = type;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        mPresenter = (OrderDetailPresenter) presenter;
    }

    @Override
    public void initData() {
        // Type 3 uses getChongList, 2 and 4 use getConsumList, and any other type sends no
        // request, so the detail fields keep their layout defaults.
        if (mType == 3) {
            mPresenter.getChongList(mPaytype, mPayId);
        } else if (mType == 2 || mType == 4) {
            mPresenter.getConsumList(mPaytype, mPayId);
        }
    }

    /**
     * No click is bound on this view, so this is left empty.
     */
    @Override
    public void viewClick(View view) {
    }

    @Override
    public void getConsumListSuccess(OrderDetailBean bean) {
        // A null bean means the request failed, so the error toast is shown and the layout is left
        // as it was.
        if (bean == null) {
            CommonUtils.showToast(CommonUtils.getString(R.string.getInfoErro));
            return;
        }
        // Either level can be missing, and a missing success block is treated the same as an empty
        // list.
        List<OrderDetailBean.Item> list = bean.getSuccess() == null ? null : bean.getSuccess().getList();
        if (list == null || list.isEmpty()) {
            // After the first inflate the stub leaves the hierarchy and findViewById returns null,
            // so the null check stops a second inflate from throwing.
            ViewStub viewStub = mView.findViewById(R.id.viewstub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            // Hiding the detail block leaves only the inflated empty view visible.
            mLinDetail.setVisibility(View.GONE);
            return;
        }
        // Only the first record is shown; any further records in the list are ignored.
        OrderDetailBean.Item item = list.get(0);
        mMoney.setText(item.getAmount());
        mStatus.setText(item.getState());
        mDingDanHao.setText(item.getOrderid());
        mObjectName.setText(item.getProductname());
        mGame.setText(item.getGame());
        mPayWay.setText(item.getPaytype());
        mTime.setText(item.getCreate_time());
    }
}
