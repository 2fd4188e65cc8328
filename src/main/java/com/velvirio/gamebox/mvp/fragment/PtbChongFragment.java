/*
 * Hosts a PtbChongView in a BaseFragment. It builds the view from the type argument, creates a
 * PtbChongPresenter given the fragment context, then binds presenter, view and a new
 * PtbChongModel. The root layout is obtained from the view, so initPresenters has to run before
 * getRootView, or mView is still null.
 */
package com.velvirio.gamebox.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseFragment;
import com.velvirio.gamebox.mvp.model.PtbChongModel;
import com.velvirio.gamebox.mvp.presenter.PtbChongPresenter;
import com.velvirio.gamebox.mvp.view.PtbChongView;

public class PtbChongFragment extends BaseFragment {

    private PtbChongView mView;
    private PtbChongPresenter mPresenter;

    public static PtbChongFragment getInstance(int type) {
        PtbChongFragment fragment = new PtbChongFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        // getInt without a default yields 0 when the key is missing.
        int type = getArguments().getInt("type");
        mView = new PtbChongView(getContext(), type);
        mPresenter = new PtbChongPresenter();
        mPresenter.setContext(getContext());
        mView.setPresenter(mPresenter);
        PtbChongModel model = new PtbChongModel();
        mPresenter.setViewAndModel(mView, model);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView.obtainRootView(R.layout.fragment_ptb_detail);
    }

    @Override
    public boolean loadData(boolean refresh) {
        // A refresh returns false and loads nothing here; only the first, non-refresh load asks
        // the view to load and reports true.
        if (refresh) {
            return false;
        }
        mView.loadData();
        return true;
    }
}
