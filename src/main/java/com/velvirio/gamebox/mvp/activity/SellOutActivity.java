/*
 * Builds a screen with no Intent extras from a SellOutView, a SellOutPresenter and a SellOutModel.
 * initPresenters links the three, and onCreate then uses the view's inflated layout as the
 * content. startSelf is the static launcher.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.SellOutModel;
import com.velvirio.gamebox.mvp.presenter.SellOutPresenter;
import com.velvirio.gamebox.mvp.view.SellOutView;

/**
 * 邀请码错误反馈
 */
public class SellOutActivity extends BaseActivity {

    private SellOutPresenter mPresenter;
    private SellOutView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is non-null here only if initPresenters has already run within super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_sellout));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new SellOutView(this);
        mPresenter = new SellOutPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        // The presenter is linked to the view and to a model that is new for each activity
        // instance.
        mPresenter.setViewAndModel(mView, new SellOutModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, SellOutActivity.class);
        context.startActivity(intent);
    }

}
