/*
 * Base for the app's activities. On creation it plays a slide-in animation, has the subclass build
 * its presenters, and registers itself with the application singleton; on destroy it unregisters.
 * finish pairs with a slide-out animation. Each onStart on API 23 and later recolors the status
 * bar and switches it to light styling, unless a subclass has turned that off.
 */
package com.velvirio.gamebox.mvp.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.MyApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import qiu.niorgai.StatusBarCompat;

public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Defaults to true. It is read only in onStart, so setStatusBar(false) affects later onStart
     * calls, not the current screen state.
     */
    private boolean mStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_from_right, R.anim.activity_no_slide);
        // Presenters are built right after super.onCreate, before the subclass's own onCreate code
        // continues.
        initPresenters();
        // Pairs with finishActivity in onDestroy, so this activity is in the application's list
        // only while it is alive.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden after super.finish so it applies to this closing activity.
        overridePendingTransition(R.anim.activity_no_slide, R.anim.activity_out_right);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both the API level and the flag must pass. Below API 23 the status bar is left as the
        // theme sets it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mStatusBar) {
            //修改状态栏背景颜色
            StatusBarCompat.setStatusBarColor(this, CommonUtils.getColor(R.color.button_white));
            //修改状态栏字体颜色
            CommonUtils.changeToLightStatusBar(this);
        }

    }

    public void setStatusBar(boolean statusBar) {
        mStatusBar = statusBar;
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstance().finishActivity(this);
        super.onDestroy();
    }

    protected <T extends View> T findView(int viewId) {
        return findViewById(viewId);
    }

    protected abstract void initPresenters();
}
