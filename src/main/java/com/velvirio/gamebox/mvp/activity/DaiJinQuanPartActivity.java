/*
 * Assembles a DaiJinQuanPartView, a DaiJinQuanPartPresenter and a DaiJinQuanPartModel in
 * initPresenters, then shows the view's inflated layout in onCreate. No Intent extras are used.
 * startSelf launches the screen from any Context.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.DaiJinQuanPartModel;
import com.velvirio.gamebox.mvp.presenter.DaiJinQuanPartPresenter;
import com.velvirio.gamebox.mvp.view.DaiJinQuanPartView;

/**
 * 历史优惠券使用情况
 */
public class DaiJinQuanPartActivity extends BaseActivity {


    private DaiJinQuanPartPresenter mPresenter;
    private DaiJinQuanPartView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is non-null here only because initPresenters has run within super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_daijinquanpart));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new DaiJinQuanPartView(this);
        mPresenter = new DaiJinQuanPartPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        // The model is created fresh for each activity instance and given to the presenter with
        // the view.
        mPresenter.setViewAndModel(mView, new DaiJinQuanPartModel());
    }


    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, DaiJinQuanPartActivity.class);
        context.startActivity(intent);
    }

}
