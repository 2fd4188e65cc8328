/*
 * Shows a PtbDetailView on its own, with no presenter or model. initPresenters only constructs the
 * view, and onCreate installs its layout. No extras are read, and startSelf opens the screen from
 * any Context.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.view.PtbDetailView;

/**
 * where  平台币详情
 */
public class PtbDetailActivity extends BaseActivity {

    private PtbDetailView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs mView to have been assigned in initPresenters during super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_ptb_detail));
    }

    @Override
    protected void initPresenters() {
        //初始化view
        mView = new PtbDetailView(this);
    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PtbDetailActivity.class);
        context.startActivity(intent);
    }

}
