/*
 * Supplies ViewPager pages from a SparseArray of fragments, with optional tab titles. Pages are
 * taken in the array's index order, which is ascending key order. The titles array is indexed by
 * the same page position.
 */
package com.velvirio.gamebox.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

public class MyPagerAdapter extends FragmentPagerAdapter {

    private SparseArray<Fragment> mSparseArray;
    private String[] mStrs;
    private FragmentManager mFragmentManager;

    public MyPagerAdapter(FragmentManager fm, SparseArray<Fragment> sparseArray, String[] strs) {
        super(fm);
        mSparseArray = sparseArray;
        mStrs = strs;
        mFragmentManager = fm;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mSparseArray.valueAt(position);
    }

    @Override
    public int getCount() {
        return mSparseArray.size();
    }

    /**
     * Each fragment is removed in its own synchronous transaction. Then the array is emptied and
     * the pager is told the count is now 0.
     */
    public void removeAllFragment() {
        for (int i = 0; i < mSparseArray.size(); i++) {
            Fragment fragment = mSparseArray.valueAt(i);
            removeFragmentInternal(fragment);
        }
        mSparseArray.clear();
        notifyDataSetChanged();
    }

    private void removeFragmentInternal(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitNow();
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (mStrs == null)
            return super.getPageTitle(position);
        // Positions past the end of the titles array fall back to a fixed default title. With two
        // titles, position 2 gets it.
        return position < mStrs.length ? mStrs[position] : "标题";
    }
}
