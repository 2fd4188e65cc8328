/*
 * Fragment base that defers loadData until the view exists and the fragment is visible, whichever
 * happens last. Both setUserVisibleHint and onActivityCreated try the load. isLoadData takes
 * loadData's return value, so returning false lets a later trigger retry. onDestroyView clears
 * both flags so that a recreated view loads again.
 */
package com.velvirio.gamebox.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends RootViewFragment {
    protected boolean isVisibleToUser = false;
    protected boolean isLoadData;
    protected boolean isViewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // The subclass's view is stored in rootView, a field inherited from RootViewFragment.
        rootView = getRootView(inflater, container, savedInstanceState);
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A visibility hint can arrive before onCreateView. In that case isViewCreated is false,
        // and onActivityCreated performs the load instead.
        if (!isLoadData && this.isVisibleToUser && isViewCreated) {
            isLoadData = loadData(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // isViewCreated is not checked here because onActivityCreated follows onCreateView in the
        // fragment lifecycle.
        if (isVisibleToUser && !isLoadData) {
            isLoadData = loadData(false);
        }
    }

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract boolean loadData(boolean refresh);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLoadData = false;
    }
}
