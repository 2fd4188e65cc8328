/*
 * A generic FragmentPagerAdapter whose pages are the fragments passed to addFragment, held in a
 * list in the order they were added. Titles come from setTitle and are looked up by the same
 * position. If fragments are added after the adapter is set on a ViewPager, notifyDataSetChanged
 * must be called, because getCount reads the list size directly.
 */
package com.velvirio.gamebox.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pager over fragments in the order they are added, with titles in the same order. getItem
 * returns the very instance that was added.
 */
public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    /**
     * Null until setTitle is called, and it must hold at least getCount() entries, or getPageTitle
     * throws.
     */
    private List<String> mTitles;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
    }

    /**
     * Pages of a fragment live in its child fragment manager.
     */
    public BaseFragmentAdapter(Fragment fragment) {
        super(fragment.getChildFragmentManager());
    }

    public void addFragment(F fragment) {
        mFragments.add(fragment);
    }

    public void setTitle(String[] titles) {
        // Arrays.asList gives a fixed-size view backed by the array, so later writes into titles
        // show up in the page titles.
        mTitles = Arrays.asList(titles);
    }

    public void setTitle(List<String> titles) {
        mTitles = titles;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Returns the stored instance rather than a new one; FragmentPagerAdapter calls this only
        // when the fragment manager holds no fragment for that position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
