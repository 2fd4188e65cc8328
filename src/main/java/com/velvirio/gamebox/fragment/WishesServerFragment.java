/*
 * Builds a tabbed pager of three ServiceOpenFragment pages for today's, yesterday's and upcoming
 * servers. The pages are created once in dealView and held in a local list that the
 * FragmentPagerAdapter serves by position. Titles come from the titles array at the same index,
 * and a TabLayout mirrors the pager.
 */
package com.velvirio.gamebox.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.ServerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页第三页：开服表。The same three schedule pages as ServerActivity, as a tab of MainActivity.
 */
public class WishesServerFragment extends WishesBaseFragment {

    /**
     * The order must match the order in which the fragments are added in dealView, because both
     * are read by the same position.
     */
    private final String[] titles = {"今日开服", "昨日开服", "即将开服"};

    @Override
    protected int setLayout() {
        return R.layout.fragment_wishes_server;
    }

    @Override
    protected void dealView(View view) {
        // The fragments are created up front and kept in this list, so the adapter always returns
        // the same three instances for positions 0 to 2.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ServiceOpenFragment.getInstance(ServerActivity.TODAY));
        fragments.add(ServiceOpenFragment.getInstance(ServerActivity.YESTERDAY));
        fragments.add(ServiceOpenFragment.getInstance(ServerActivity.UPCOMING));
        ViewPager viewPager = findViewById(R.id.server_vp);
        // Nested pages live in this fragment's own manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // With three pages, a limit of 2 keeps all three attached, so switching tabs never
        // rebuilds a page or reloads its data.
        viewPager.setOffscreenPageLimit(2);
        ((TabLayout) findViewById(R.id.server_tab)).setupWithViewPager(viewPager);
    }
}
