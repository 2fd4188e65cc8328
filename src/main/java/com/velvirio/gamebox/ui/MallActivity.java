/*
 * Shows the mall screen as a ViewPager holding a single MallFragment. The fragment list is filled
 * before the adapter is attached, so getCount and getItem read a ready list. The navigation title
 * and back button are set up afterwards.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.MallFragment;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        fragments.add(new MallFragment());
        // The adapter serves fragments straight from the list by position, so each position
        // returns the same fragment instance.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Called after setContentView, so the title and back views exist in the inflated layout
        // when looked up.
        initTitle(R.id.navigation_title, R.id.tv_back, "商城");
    }
}
