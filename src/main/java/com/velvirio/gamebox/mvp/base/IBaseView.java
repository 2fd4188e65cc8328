/*
 * Callbacks that every contract View inherits: setup, click handling, root inflation, the loading
 * dialog, toasts and teardown.
 */
package com.velvirio.gamebox.mvp.base;

import android.view.View;

public interface IBaseView {
    void initData();

    void viewClick(View v);

    View obtainRootView(int layoutId);

    void showLoadingView(String msg);

    void dismissLoadingView();

    void showToast(String msg);

    void onViewDestroy();
}
