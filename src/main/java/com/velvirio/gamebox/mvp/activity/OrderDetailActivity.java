/*
 * Builds a screen from three Intent extras: "paytype", "pay_id" and an int "type". initPresenters
 * passes them to an OrderDetailView and links that view with an OrderDetailPresenter and an
 * OrderDetailModel. onCreate then installs the view's layout. startSelf writes all three extras
 * under the same keys.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.OrderDetailModel;
import com.velvirio.gamebox.mvp.presenter.OrderDetailPresenter;
import com.velvirio.gamebox.mvp.view.OrderDetailView;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity {

    private OrderDetailPresenter mPresenter;
    private OrderDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires initPresenters to have built mView during super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_order_detail));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();
        String paytype = intent.getStringExtra("paytype");
        // The key is "pay_id" with an underscore, which is the key startSelf writes, so the two
        // must change together.
        String payId = intent.getStringExtra("pay_id");
        // Falls back to -1 without a "type" extra. The two strings are null when their keys are
        // absent.
        int type = intent.getIntExtra("type", -1);
        //初始化view，presenter，model
        mView = new OrderDetailView(this, paytype, payId, type);
        mPresenter = new OrderDetailPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new OrderDetailModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String paytype, String payId, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("paytype", paytype);
        intent.putExtra("pay_id", payId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
