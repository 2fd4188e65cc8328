/*
 * Hosts three PtbChongFragment pages in a ViewPager with a tab indicator, each fragment built with
 * a different record type; there is no presenter, so setPresenter does nothing.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.MyPagerAdapter;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.mvp.fragment.PtbChongFragment;

public class PtbDetailView extends BaseView {
    @BindView(R.id.dynamic_pager_indicator)
    DynamicPagerIndicator mDynamicPagerIndicator;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    /**
     * Position-to-fragment map read by MyPagerAdapter; keys 0 to 2 line up with the order of the
     * title array.
     */
    private SparseArray mSparseArray = new SparseArray();

    public PtbDetailView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }

    @Override
    public void initData() {
        initViewPager();
    }

    private void initViewPager() {
        mSparseArray.clear();
        // Positions 0, 1 and 2 get types 3, 2 and 1, matching the titles passed below in the same
        // order.
        mSparseArray.put(0, PtbChongFragment.getInstance(3));
        mSparseArray.put(1, PtbChongFragment.getInstance(2));
        mSparseArray.put(2, PtbChongFragment.getInstance(1));
        // A limit of 3 covers every other page of the three, so no fragment is torn down when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new MyPagerAdapter(mActivity.getSupportFragmentManager(),
                mSparseArray, new String[]{"充值记录", "消费记录", "回收记录"}));
        mViewPager.setCurrentItem(0);
        mDynamicPagerIndicator.setViewPager(mViewPager);
    }


    @Override
    public void viewClick(View v) {
    }
}
