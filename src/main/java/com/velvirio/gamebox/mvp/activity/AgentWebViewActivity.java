/*
 * Shows a web page whose address and title arrive as the "webUrl" and "webTitle" Intent extras,
 * both passed to an AgentWebView. That view is linked to an AgentWebViewPresenter and an
 * AgentWebViewModel. Besides this MVP wiring, the activity forwards key presses and the pause,
 * resume and destroy callbacks to the view, so the view's page follows the activity lifecycle.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.model.AgentWebViewModel;
import com.velvirio.gamebox.mvp.presenter.AgentWebViewPresenter;
import com.velvirio.gamebox.mvp.view.AgentWebView;

/**
 * webview窗口
 *
 */
public class AgentWebViewActivity extends BaseActivity {

    private AgentWebViewPresenter mPresenter;
    private AgentWebView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView.obtainRootView(R.layout.activity_agent_webview));
    }

    @Override
    protected void initPresenters() {
        Intent intent = getIntent();

        // Either value is null when the Intent lacks that key. Both reach the view unchanged.
        String webUrl = intent.getStringExtra("webUrl");
        String webTitle = intent.getStringExtra("webTitle");
        //初始化view，presenter，model
        mView = new AgentWebView(this, webUrl, webTitle);
        mPresenter = new AgentWebViewPresenter();
        mPresenter.setContext(this);
        mView.setPresenter(mPresenter);
        mPresenter.setViewAndModel(mView, new AgentWebViewModel());

    }

    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, String webUrl, String webTitle) {
        Intent intent = new Intent(context, AgentWebViewActivity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("webTitle", webTitle);
        context.startActivity(intent);
    }


    /**
     * Returns true when the view consumed the key. Only when the view returns false does the
     * default Activity handling run, so an unconsumed Back behaves as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through the page history first.
        return mView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The view is paused before the superclass, and on resume it is also called before the
        // superclass.
        mView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is torn down first, while the activity is still alive, and only then does the
        // superclass finish destruction.
        mView.onDestroy();
        super.onDestroy();
    }

}
