/*
 * Builds a screen from two Intent strings, "regtoken" and "phone". initPresenters passes both to a
 * PhoneSetPsdView and links that view with a PhoneSetPsdPresenter and a PhoneSetPsdModel. onCreate
 * then shows the view's layout. startSelf is the launcher that writes both extras.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.PhoneSetPsdModel;
import com.velvirio.gamebox.mvp.presenter.PhoneSetPsdPresenter;
import com.velvirio.gamebox.mvp.view.PhoneSetPsdView;

/**
 * where   setPsd
 */
public class PhoneSetPsdActivity extends BaseActivity {

    private PhoneSetPsdPresenter mPresenter;
    private PhoneSetPsdView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mView is only set in initPresenters, which must have run during super.onCreate.
        setContentView(mView.obtainRootView(R.layout.activity_phonesetpsd));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();

        // Either value is null if its key is missing from the Intent. Neither value is checked
        // before it reaches the view.
        String regtoken = intent.getStringExtra("regtoken");
        String phone = intent.getStringExtra("phone");
        //初始化view，presenter，model
        mView = new PhoneSetPsdView(this, regtoken, phone);
        mPresenter = new PhoneSetPsdPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new PhoneSetPsdModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String regtoken, String phone) {
        Intent intent = new Intent(context, PhoneSetPsdActivity.class);
        intent.putExtra("regtoken", regtoken);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

}
