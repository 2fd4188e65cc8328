/*
 * Generic presenter base that holds a view of type T and a model of type E, set together by
 * setViewAndModel, plus a context, an activity and a fragment that are set separately.
 */
package com.velvirio.gamebox.mvp.base;

import android.content.Context;

public abstract class BasePresenter<T, E> {
    protected Context mContext;
    protected T mView;
    protected E mModel;
    protected BaseActivity mActivity;
    protected BaseFragment mFragment;

    public void setViewAndModel(T v, E m) {
        this.mView = v;
        this.mModel = m;
    }

    public void setContext(Context context) {
        this.mContext = context;
        // mActivity is set only when the context is a BaseActivity. Otherwise it keeps its earlier
        // value, which is null if it was never set.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    public void setFragment(BaseFragment fragment) {
        this.mFragment = fragment;
    }
}
