/*
 * Base class for fragments that hold back their first data load until they are really on screen.
 * All three visibility callbacks funnel into lazyLoad, which fires initData only when the view
 * exists, the fragment is resumed, user-visible and not hidden, and no load has yet run for this
 * view. The inflated view is kept in mRootView so findViewById works on it.
 */
package com.velvirio.gamebox.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * initView runs right after the layout is inflated. initData runs once per created view, the
 * first time the fragment is resumed and visible: user-visible in a ViewPager
 * (setUserVisibleHint) and not hidden when added or shown plainly.
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    /**
     * The "success" value of the server's result codes.
     */
    protected static final String SUCCESS = "1";

    private FragmentActivity mActivity;
    private View mRootView;
    private boolean isDataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so subclasses reach the activity through getAttachActivity; it is set on each
        // attach and never cleared.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView while mRootView is still null; the check then
        // fails and onResume makes the load later.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        if (!isDataLoaded && mRootView != null && isResumed() && getUserVisibleHint() && !isHidden()) {
            // Set before initData runs, so a visibility callback fired from inside initData cannot
            // start a second load.
            isDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        // A new view gets its data loaded again.
        isDataLoaded = false;
    }

    protected <V extends View> V findViewById(@IdRes int id) {
        // Valid only between onCreateView and onDestroyView; outside that span mRootView is null
        // and this throws.
        return mRootView.findViewById(id);
    }

    public FragmentActivity getAttachActivity() {
        return mActivity;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();
}
