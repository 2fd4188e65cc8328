/*
 * Assembles a LoginYzmPart1View, a LoginYzmPart1Presenter and a LoginYzmPart1Model in
 * initPresenters, and onCreate then shows the view's inflated layout. The screen reads no Intent
 * extras. startSelf opens it from any Context.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.LoginYzmPart1Model;
import com.velvirio.gamebox.mvp.presenter.LoginYzmPart1Presenter;
import com.velvirio.gamebox.mvp.view.LoginYzmPart1View;

/**
 * 验证码登陆
 *
 */
public class LoginYzmPart1Activity extends BaseActivity {

    private LoginYzmPart1Presenter mPresenter;
    private LoginYzmPart1View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires initPresenters to have assigned mView while super.onCreate ran.
        setContentView(mView.obtainRootView(R.layout.activity_yzm_login));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new LoginYzmPart1View(this);
        mPresenter = new LoginYzmPart1Presenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        // The final wiring step gives the presenter both the view and a new model, after which all
        // three are linked.
        mPresenter.setViewAndModel(mView, new LoginYzmPart1Model());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, LoginYzmPart1Activity.class);
        context.startActivity(intent);
    }

}
