/*
 * Trade-record screen with four tabs, each a DealRecordFragment that learns which records to list
 * from its "model" argument. initTablayoutData fills the title and fragment lists before initViews
 * hands both to CommonFragmentAdapter. setupWithViewPager then builds the tabs from that adapter.
 * The two lists are kept in matching order, so index 1 pairs "已购买" with the DEAL_PURCHASE
 * fragment.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.DealRecordFragment;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

// 交易记录
public class DealRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record type codes passed to each fragment as its "model" argument. The tab at index i uses
     * code i; for example, the third tab, "出售中", gets DEAL_SELLING = 2.
     */
    public static final int DEAL_ALL = 0;
    public static final int DEAL_PURCHASE = 1; // 购买
    public static final int DEAL_SELLING = 2;
    public static final int DEAL_SELLOUT = 3; // 出售

    private ImageView imageLeft;
    private TextView activityTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> tabTitleList;
    private List<Fragment> fragmentList;

    private int[] types = {DEAL_ALL,
            DEAL_PURCHASE, DEAL_SELLING, DEAL_SELLOUT};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_record);
        APPUtil.settoolbar(getWindow(), this);

        initTablayoutData();
        initViews();
    }

    private void initTablayoutData() {
        tabTitleList = new ArrayList<>();
        tabTitleList.add("全部");
        tabTitleList.add("已购买");
        tabTitleList.add("出售中");
        tabTitleList.add("已出售");

        fragmentList = new ArrayList<>();
        fragmentList.add(newDealRecordFragment(DEAL_ALL));
        fragmentList.add(newDealRecordFragment(DEAL_PURCHASE));
        fragmentList.add(newDealRecordFragment(DEAL_SELLING));
        fragmentList.add(newDealRecordFragment(DEAL_SELLOUT));
    }

    /**
     * The type goes in an arguments Bundle rather than a constructor, so the fragment can read it
     * again when the system recreates it.
     */
    private DealRecordFragment newDealRecordFragment(int type) {
        DealRecordFragment dealRecordFragment = new DealRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("model", type);
        dealRecordFragment.setArguments(bundle);
        return dealRecordFragment;
    }

    private void initViews() {
        activityTitle = (TextView) findViewById(R.id.toolbar_title);
        activityTitle.setText("交易记录");

        imageLeft = (ImageView) findViewById(R.id.toolbar_image_left);
        imageLeft.setOnClickListener(this);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_deal_record);
        // TabLayout takes this height in pixels, so 3 px looks thinner on denser screens.
        tabLayout.setSelectedTabIndicatorHeight(3);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorPrimary));

        viewPager = (ViewPager) findViewById(R.id.view_pager_deal_record);

        CommonFragmentAdapter myFragmentPagerAdapter =
                new CommonFragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitleList);
        viewPager.setAdapter(myFragmentPagerAdapter);

        // Creates the tabs from the adapter's page titles and keeps the selected tab in step with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_image_left:
                finish();
                break;
            default:
                break;
        }
    }
}
