/*
 * Fragment base that has each subclass build its presenters in onCreate, before any view exists,
 * on top of LazyFragment's deferred loading.
 */
package com.velvirio.gamebox.mvp.base;

import android.os.Bundle;

public abstract class BaseFragment extends LazyFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenters();
    }

    protected abstract void initPresenters();

}
