/*
 * Builds a screen with no Intent extras. initPresenters assembles a ConsumView, a ConsumPresenter
 * and a ConsumModel, and onCreate then uses the view's inflated layout as the content. startSelf
 * is the static entry point.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.ConsumModel;
import com.velvirio.gamebox.mvp.presenter.ConsumPresenter;
import com.velvirio.gamebox.mvp.view.ConsumView;

/**
 * 优惠券领取和使用说明
 *
 */
public class ConsumActivity extends BaseActivity {

    private ConsumPresenter mPresenter;
    private ConsumView mView;

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, ConsumActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView must already exist here, which requires initPresenters to have run inside
        // super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_consum_djq));

    }

    @Override
    protected void initPresenters() {
        //初始化view
        mView = new ConsumView(this);
        //通知presenter  context
        mPresenter = new ConsumPresenter();
        // The presenter receives its Context before the view takes hold of it.
        mPresenter.setContext(this);
        //将presenter交给view
        mView.setPresenter(mPresenter);
        //通知presenter   view与model
        mPresenter.setViewAndModel(mView, new ConsumModel());
    }
}
