/*
 * Builds its screen from an AcountRegisterView, an AcountRegisterPresenter and an
 * AcountRegisterModel. initPresenters creates and links them, and onCreate then sets the view's
 * inflated layout as the content. No Intent extras are read. satrtSelf opens the screen from any
 * Context.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.AcountRegisterModel;
import com.velvirio.gamebox.mvp.presenter.AcountRegisterPresenter;
import com.velvirio.gamebox.mvp.view.AcountRegisterView;

/**
 * 作用：注册
 */
public class AcountRegisterActivity extends BaseActivity {

    private AcountRegisterPresenter mPresenter;
    private AcountRegisterView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs initPresenters to have assigned mView during super.onCreate. A null mView
        // would throw here.
        setContentView(mView.obtainRootView(R.layout.activity_acount_register));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new AcountRegisterView(this);
        mPresenter = new AcountRegisterPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        // Each activity instance gets its own model, which is handed to the presenter together
        // with the view.
        mPresenter.setViewAndModel(mView, new AcountRegisterModel());
    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void satrtSelf(Context context) {
        Intent intent = new Intent(context, AcountRegisterActivity.class);
        context.startActivity(intent);
    }

}
