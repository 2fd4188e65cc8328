/*
 * Shows three ServiceOpenFragment pages in a ViewPager and drives them from two tab strips. The
 * pages are built in onCreate with the keys TODAY, YESTERDAY and UPCOMING, in that order. The
 * TabLayout is bound to the pager and titled by position. The TextViews bt_tab, dis_tab and h5_tab
 * form a second strip: clicks on them move the pager through onClick, and scroll callbacks restyle
 * them through scroller. Page index 0, 1, 2 links the fragment list, the tab titles, scroller's
 * cases and onClick's cases, so reordering one means reordering all four.
 */
package com.velvirio.gamebox.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.ServiceOpenFragment;

import java.util.ArrayList;
import java.util.List;

public class ServerActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPagerService;
    private TabLayout tabServer;
    /**
     * Keys handed to ServiceOpenFragment.getInstance; they are not page indexes, since the pager
     * holds TODAY, YESTERDAY and UPCOMING at positions 0, 1 and 2.
     */
    public static final int TODAY=3;
    public static final int YESTERDAY=2;
    public static final int UPCOMING=4;

    private TextView tab;
    private TextView distab;
    private TextView h5tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        initTitle(R.id.navigation_title,R.id.tv_back,"开服表");
        viewPagerService = findViewById(R.id.server_vp);
        // The adapter below reads this list, so its order fixes the page positions; it must hold
        // three entries for initTab and scroller to line up.
        List<Fragment> mFragments = new ArrayList<>();
        ServiceOpenFragment todayOpened = ServiceOpenFragment.getInstance(TODAY);
        ServiceOpenFragment yesterdayOpened = ServiceOpenFragment.getInstance(YESTERDAY);
        ServiceOpenFragment upcomingOpened = ServiceOpenFragment.getInstance(UPCOMING);
        mFragments.add(todayOpened);
        mFragments.add(yesterdayOpened);
        mFragments.add(upcomingOpened);
        // Returns the prebuilt fragments by index; FragmentPagerAdapter only calls getItem when
        // the fragment manager has no fragment for that position yet.
        viewPagerService.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not destroy and recreate a fragment's view.
        viewPagerService.setOffscreenPageLimit(2);
        viewPagerService.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag, with position being the leftmost
                // visible page, so the highlight follows a swipe; dragging from page 0 toward 1
                // keeps reporting 0 until page 0 has left the screen.
                scroller(position);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after setAdapter: setupWithViewPager builds its tabs from the adapter, and
        // getTabAt returns null for any position the adapter does not have.
        initTab();

    }

    private void initTab() {
        tabServer=findViewById(R.id.server_tab);
        tabServer.setupWithViewPager(viewPagerService);
        // Titles are set by position to match the fragment order: today, yesterday, upcoming.
        tabServer.getTabAt(0).setText("今日开服");
        tabServer.getTabAt(1).setText("昨日开服");
        tabServer.getTabAt(2).setText("即将开服");
        tab = (TextView) findViewById(R.id.bt_tab);
        distab = (TextView) findViewById(R.id.dis_tab);
        h5tab = (TextView) findViewById(R.id.h5_tab);
        tab.setOnClickListener(this);
        h5tab.setOnClickListener(this);
        distab.setOnClickListener(this);

    }
    /**
     * Highlights the TextView for the given page with kf_press_bg and the first colour, and resets
     * the other two to kf_normal_bg and the second colour; a position outside 0 to 2 leaves the
     * strip unchanged.
     */
    public void scroller(int position)
    {
        switch (position){
            case  0:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ffff802f"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 1:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ffff802f"));
                h5tab.setTextColor(Color.parseColor("#ff99a6a0"));
                break;
            case 2:
                tab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                distab.setBackground(getResources().getDrawable(R.drawable.kf_normal_bg));
                h5tab.setBackground(getResources().getDrawable(R.drawable.kf_press_bg));
                tab.setTextColor(Color.parseColor("#ff99a6a0"));
                distab.setTextColor(Color.parseColor("#ff99a6a0"));
                h5tab.setTextColor(Color.parseColor("#ffff802f"));

                break;

        }
    }
    @Override
    public void onClick(View v) {
        // Maps each strip TextView to its page index, the reverse of scroller; setCurrentItem then
        // triggers onPageScrolled, which moves the highlight.
        switch ((v.getId())){
            case R.id.bt_tab:
                viewPagerService.setCurrentItem(0);
                break;
            case R.id.dis_tab:
                viewPagerService.setCurrentItem(1);
                break;
            case R.id.h5_tab:
                viewPagerService.setCurrentItem(2);
                break;
        }

    }
}
