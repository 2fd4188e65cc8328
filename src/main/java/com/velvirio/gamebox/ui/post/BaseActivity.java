/*
 * Gives the post screens a shared context field, a short toast helper and a Glide loader, all on
 * top of the app-wide BaseActivity. getLayoutId and initView supply what each screen differs in.
 */
package com.velvirio.gamebox.ui.post;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Base of the post screens. Layout and initView run inside super.onCreate, so a subclass's own
 * onCreate code sees its views and the fields initView sets.
 */
public abstract class BaseActivity extends com.velvirio.gamebox.ui.BaseActivity {

    /**
     * The "success" value of the server's result codes and flags.
     */
    protected static final String SUCCESS = "1";

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, so subclasses can already use mContext while wiring their views.
        mContext = this;
        setContentView(getLayoutId());
        initView();
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Glide.with(this) binds the load to this activity's lifecycle, so pending loads stop when the
     * activity is destroyed.
     */
    protected void glide(String url, ImageView iv, RequestOptions options) {
        Glide.with(this).load(url).apply(options).into(iv);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
