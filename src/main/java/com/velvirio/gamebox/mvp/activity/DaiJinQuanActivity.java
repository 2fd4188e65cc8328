/*
 * Builds a screen configured by two Intent extras, an int "type" and a String "gid".
 * initPresenters passes both to a DaiJinQuanView and links that view with a DaiJinQuanPresenter
 * and a DaiJinQuanModel. onCreate then installs the view's layout. startSelf writes both extras
 * under the same keys.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.DaiJinQuanModel;
import com.velvirio.gamebox.mvp.presenter.DaiJinQuanPresenter;
import com.velvirio.gamebox.mvp.view.DaiJinQuanView;

/**
 * 用来展示优惠券的界面
 *
 */
public class DaiJinQuanActivity extends BaseActivity {

    private DaiJinQuanPresenter mPresenter;
    private DaiJinQuanView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs mView to have been set by initPresenters during super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_daijinquan));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();

        String gid = intent.getStringExtra("gid");
        // Falls back to -1 when there is no "type" extra. gid is null when "gid" is missing.
        int type = intent.getIntExtra("type", -1);
        //初始化view，presenter，model
        mView = new DaiJinQuanView(this, type, gid);
        mPresenter = new DaiJinQuanPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new DaiJinQuanModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, int type, String gid) {
        Intent intent = new Intent(context, DaiJinQuanActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


}
