/*
 * Builds its screen from an AcountLoginView, an AcountLoginPresenter and an AcountLoginModel.
 * initPresenters creates and links the three, and then onCreate installs the view's inflated
 * layout as the content. An optional "acount" string arrives through the launching Intent and is
 * passed to the view's constructor. There are two static launchers: startSelf passes that string,
 * while startSelfForCode starts for a result and passes nothing. Results that come back to this
 * activity are forwarded to the view.
 */
package com.velvirio.gamebox.mvp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.AcountLoginModel;
import com.velvirio.gamebox.mvp.presenter.AcountLoginPresenter;
import com.velvirio.gamebox.mvp.view.AcountLoginView;

/**
 * <p/>
 * 作用：登录
 */
public class AcountLoginActivity extends BaseActivity {

    private AcountLoginPresenter mPresenter;
    private AcountLoginView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is assigned only in initPresenters, so that hook must already have run by the time
        // super.onCreate returns. Otherwise this line dereferences null.
        setContentView(mView.obtainRootView(R.layout.activity_acount_login));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();

        // The empty string covers the case where there is no Intent at all. getStringExtra still
        // returns null when the Intent has no "acount" key, as happens on the startSelfForCode
        // path.
        String acount = "";
        //获取intent中传过来的值
        if (intent != null) {
            acount = intent.getStringExtra("acount");
        }
        //初始化view，presenter，model
        mView = new AcountLoginView(this, acount);
        // The view and the presenter reference each other. The view receives the presenter first,
        // and the presenter then receives the view together with a new model.
        mPresenter = new AcountLoginPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new AcountLoginModel());
    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String acount) {
        Intent intent = new Intent(context, AcountLoginActivity.class);
        intent.putExtra("acount", acount);
        context.startActivity(intent);
    }

    /**
     * 启动自己
     *
     * @param acitvity
     */
    public static void startSelfForCode(Activity acitvity, int requestCode) {
        // No "acount" extra is written here, so initPresenters reads null for it when the screen
        // is opened this way.
        Intent intent = new Intent(acitvity, AcountLoginActivity.class);
        acitvity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class handles the result first. The view then receives the same request code,
        // result code and data.
        mView.onActivityResult(requestCode, resultCode, data);
    }

}
