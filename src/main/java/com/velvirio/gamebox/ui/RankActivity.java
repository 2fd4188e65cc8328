/*
 * Shows two ranking lists, "hot" and "new", as swipeable pages under a scrollable tab strip.
 * Callers open it through startSelf, which stores the edition and the starting page in static
 * fields. onCreate restores edition from saved state, then initView builds one RankNewFragment per
 * list from edition and selects the page held in currentItem. The adapter pairs each fragment with
 * its tab title by position.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.RankNewFragment;
import com.velvirio.gamebox.util.APPUtil;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView imgBack;
    /**
     * Static, so every RankActivity instance shares one value. Both fragments receive it when
     * initView builds them, so it must be set before onCreate runs.
     */
    public static String edition = "0";
    /**
     * Index of the page shown first: 0 for the hot list and 1 for the new list, following the
     * order in which initView adds the fragments.
     */
    private static int currentItem;

    public static void startSelf(Context context, int item,String edition) {
        Intent intent = new Intent(context, RankActivity.class);
        RankActivity.edition = edition;
        context.startActivity(intent);
        currentItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        // Restoring here, before initView, matters because onRestoreInstanceState runs only after
        // onStart, too late for the fragments created below.
        if (savedInstanceState != null) {
            edition = savedInstanceState.getString("edition");
        }
        APPUtil.settoolbar(getWindow(),this);
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("edition", edition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        edition = savedInstanceState.getString("edition");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.activity_rank_viewpager);

        tabLayout = (TabLayout) findViewById(R.id.activity_rank_tablayout);
        imgBack = (ImageView) findViewById(R.id.tv_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(RankNewFragment.getInstance(edition, "hot"));
        fragments.add(RankNewFragment.getInstance(edition, "new"));


        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabTextColors(Color.BLACK, getResources().getColor(R.color.colorPrimary));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Called after setAdapter so the pages exist when the starting one is selected.
        viewPager.setCurrentItem(currentItem);
    }

    class FragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        /**
         * Titles are matched to fragments by index, so adding a third fragment needs a third title
         * here, or getPageTitle throws ArrayIndexOutOfBoundsException.
         */
        private String[] title = {"排行榜", "新游榜"};

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }
}
