/*
 * Builds a screen from a single "phone" string passed in the Intent. initPresenters gives it to a
 * LoginYzmPart2View and links that view with a LoginYzmPart2Presenter and a LoginYzmPart2Model.
 * onCreate installs the view's layout. startSelf writes the phone extra under the key read here.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.LoginYzmPart2Model;
import com.velvirio.gamebox.mvp.presenter.LoginYzmPart2Presenter;
import com.velvirio.gamebox.mvp.view.LoginYzmPart2View;

/**
 *  第二步输入验证码  验证码登陆
 */
public class LoginYzmPart2Activity extends BaseActivity {

    private LoginYzmPart2Presenter mPresenter;
    private LoginYzmPart2View mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView must already have been set by initPresenters inside super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_yzm2_login));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();
        // This is null when the Intent has no "phone" extra, and it is passed on without a check.
        String phone = intent.getStringExtra("phone");

        //初始化view，presenter，model
        mView = new LoginYzmPart2View(this, phone);
        mPresenter = new LoginYzmPart2Presenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new LoginYzmPart2Model());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String phone) {
        Intent intent = new Intent(context, LoginYzmPart2Activity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

}
