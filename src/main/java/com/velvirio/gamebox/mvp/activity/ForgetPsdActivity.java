/*
 * Builds a screen whose only input is a "title" string from the launching Intent. initPresenters
 * gives the title to a ForgetPsdView and links that view with a ForgetPsdPresenter and a
 * ForgetPsdModel. onCreate then uses the view's layout as the content. startSelf writes the title
 * into the Intent under the same key.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.ForgetPsdModel;
import com.velvirio.gamebox.mvp.presenter.ForgetPsdPresenter;
import com.velvirio.gamebox.mvp.view.ForgetPsdView;

/**
 * 作用：忘记密码
 */
public class ForgetPsdActivity extends BaseActivity {

    private ForgetPsdPresenter mPresenter;
    private ForgetPsdView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on mView having been created in initPresenters during super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_forget_psd));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();
        // This is null when the Intent has no "title" extra, and it reaches the view without a
        // check.
        String title = intent.getStringExtra("title");

        //初始化view，presenter，model
        mView = new ForgetPsdView(this, title);
        mPresenter = new ForgetPsdPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new ForgetPsdModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String title) {
        Intent intent = new Intent(context, ForgetPsdActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

}
