/*
 * Hosts the rebate screens as two tabs, one to apply for a rebate and one listing past rebate
 * records. Each tab is a fragment paged by a ViewPager and mirrored by a TabLayout.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.BaseFragmentAdapter;
import com.velvirio.gamebox.fragment.RebateApplyFragment;
import com.velvirio.gamebox.fragment.RebateRecordFragment;
import com.velvirio.gamebox.fragment.WishesBaseFragment;

public class RebateActivity extends BaseActivity{

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private BaseFragmentAdapter<WishesBaseFragment> adapter;
    private String[] title = new String[]{"申请返利","返利记录"};

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, RebateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate);
        initViews();
        initTitle("返利");
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tab_layout_event);
        viewPager = findViewById(R.id.view_pager_event);
        adapter = new BaseFragmentAdapter<>(this);
        // Fragments are added in the same order as the title array because the adapter pairs them
        // by position: apply first, records second.
        adapter.addFragment(new RebateApplyFragment());
        adapter.addFragment(new RebateRecordFragment());
        adapter.setTitle(title);
        viewPager.setAdapter(adapter);
        // Linking the tab strip after the adapter is set lets it create one tab per page with
        // those titles.
        tabLayout.setupWithViewPager(viewPager);
    }

}
