/*
 * Builds a two-tab pager of message lists: the game news tab uses
 * MessageChildFragment.getInstance(1) and the game events tab uses getInstance(2). Titles and
 * child fragments are added in the same order, and the TabLayout takes its tabs from the pager's
 * adapter.
 */
package com.velvirio.gamebox.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends WishesBaseFragment {
    public ViewPager viewpagerEvent;
    private TabLayout tabLayout;
    private List<String> mStrings = new ArrayList<>();

    @Override
    protected void dealView(View view) {

        tabLayout = (TabLayout)findViewById(R.id.tab_layout_event);
        // mStrings is a field and is appended to on every dealView call, while the fragment list
        // is rebuilt each time.
        mStrings.add("游戏新闻");
        mStrings.add("游戏活动");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MessageChildFragment.getInstance(1));
        fragments.add(MessageChildFragment.getInstance(2));
        viewpagerEvent = (ViewPager)findViewById(R.id.view_pager_event);
        // getFragmentManager() is this fragment's own host manager, not its child manager.
        viewpagerEvent.setAdapter(new CommonFragmentAdapter(getFragmentManager(),fragments,mStrings));
        tabLayout.setupWithViewPager(viewpagerEvent);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_event;
    }
}
