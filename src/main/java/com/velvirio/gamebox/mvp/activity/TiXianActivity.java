/*
 * Receives a CheckPtbResult as the parcelable "data" extra and passes it to a TiXianView, which is
 * linked to a TiXianPresenter and a TiXianModel. initPresenters calls setStatusBar(false) before
 * building the view. After installing the view's layout, onCreate makes the status bar translucent
 * through StatusBarCompat. startSelf writes the object into the Intent.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.CheckPtbResult;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.TiXianModel;
import com.velvirio.gamebox.mvp.presenter.TiXianPresenter;
import com.velvirio.gamebox.mvp.view.TiXianView;

import qiu.niorgai.StatusBarCompat;

/**
 * where  提现界面
 */
public class TiXianActivity extends BaseActivity {

    private TiXianPresenter mPresenter;
    private TiXianView mView;

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, CheckPtbResult data) {
        Intent intent = new Intent(context, TiXianActivity.class);
        // The object goes in under the "data" key, and initPresenters reads it back with
        // getParcelableExtra under the same key.
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on mView having been created in initPresenters during super.onCreate. The
        // translucent status bar is applied only after the content is set.
        setContentView(mView.obtainRootView(R.layout.activity_tixian));
        // 状态栏透明
        StatusBarCompat.translucentStatusBar(this, true);
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        setStatusBar(false);

        Intent intent=getIntent();
        // This is null when the Intent has no "data" extra, and it is handed to the view without a
        // check.
        CheckPtbResult data= intent.getParcelableExtra("data");

        mView = new TiXianView(this,data);
        mPresenter = new TiXianPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new TiXianModel());

    }

}
