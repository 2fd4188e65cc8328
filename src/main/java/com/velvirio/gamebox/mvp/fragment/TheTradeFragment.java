/*
 * Hosts the trade listing view in a BaseFragment. initPresenters builds a TheTradeView that holds
 * this fragment, a TheTradePresenter given the context, and a TheTradeModel, then binds them.
 * Activity results that reach the fragment are forwarded to the view after the superclass has
 * handled them.
 */
package com.velvirio.gamebox.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseFragment;
import com.velvirio.gamebox.mvp.model.TheTradeModel;
import com.velvirio.gamebox.mvp.presenter.TheTradePresenter;
import com.velvirio.gamebox.mvp.view.TheTradeView;

public class TheTradeFragment extends BaseFragment {

    private TheTradePresenter mTheTradePresenter;
    private TheTradeView mTheTradeView;

    public static TheTradeFragment getInstance() {
        return new TheTradeFragment();
    }

    @Override
    protected void initPresenters() {
        mTheTradeView = new TheTradeView(getContext(), this);
        mTheTradePresenter = new TheTradePresenter();
        mTheTradePresenter.setContext(getContext());
        mTheTradeView.setPresenter(mTheTradePresenter);
        TheTradeModel model = new TheTradeModel();
        mTheTradePresenter.setViewAndModel(mTheTradeView, model);
    }

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mTheTradeView.obtainRootView(R.layout.fragment_the_trade);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mTheTradeView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean loadData(boolean refresh) {
        // A first load calls firstLoad and returns true. A refresh returns the refresh flag
        // itself, which is true at that point, without loading anything here.
        if(!refresh){
            mTheTradeView.firstLoad();
            return true;
        }
        return refresh;
    }
}
