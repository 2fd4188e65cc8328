/*
 * Gives subclasses a fixed creation order. onAttach stores the context, onCreateView inflates the
 * layout id from setLayout, keeps the root in mView and then calls dealView with it. Subclasses
 * supply only setLayout and dealView and can find views through findViewById.
 */
package com.velvirio.gamebox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates setLayout() and hands the view to dealView, with mContext already set.
 */
public abstract class WishesBaseFragment extends Fragment {

    protected Context mContext;
    private View mView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, so dealView can always use mContext.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored before dealView runs, so findViewById already works inside dealView.
        mView = inflater.inflate(setLayout(), container, false);
        dealView(mView);
        return mView;
    }

    /**
     * Searches only under the inflated root, so it cannot be used before onCreateView has run.
     */
    protected <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    protected abstract int setLayout();

    protected abstract void dealView(View view);
}
