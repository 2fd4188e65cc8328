/*
 * Builds a screen with no Intent extras from a UserCallBackView, a UserCallBackPresenter and a
 * UserCallBackModel. initPresenters links them, and onCreate then installs the view's layout.
 * Activity results that arrive here are forwarded to the view, so the view can handle screens it
 * launched. startSelf opens the screen from any Context.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.UserCallBackModel;
import com.velvirio.gamebox.mvp.presenter.UserCallBackPresenter;
import com.velvirio.gamebox.mvp.view.UserCallBackView;

/**
 * 用户反馈
 *
 */
public class UserCallBackActivity extends BaseActivity {

    private UserCallBackPresenter mPresenter;
    private UserCallBackView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView must have been assigned by initPresenters during super.onCreate, or this line
        // dereferences null.
        setContentView(mView.obtainRootView(R.layout.activity_user_callback));
    }

    @Override
    protected void initPresenters() {
        //初始化view，presenter，model
        mView = new UserCallBackView(this);
        mPresenter = new UserCallBackPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new UserCallBackModel());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class has processed the result, the view receives the same request code,
        // result code and data.
        mView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, UserCallBackActivity.class);
        context.startActivity(intent);
    }

}
