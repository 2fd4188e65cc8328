/*
 * Builds a home screen with a search bar, a service icon and a ViewPager holding two GameFragment
 * pages. onCreateView inflates the layout and initView wires the click listeners, pushes the
 * header below the status bar and fills the pager. A search click passes the current page index to
 * GameActivity as "edition", and the service icon opens ServiceActivity.
 */
package com.velvirio.gamebox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.GameActivity;
import com.velvirio.gamebox.ui.ServiceActivity;
import com.velvirio.gamebox.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private FrameLayout fram;
    private ViewPager viewPager;
    private BaseFragmentAdapter adapter;
    /**
     * Holds the pager index at the moment of the last search click.
     */
    private int edition;
    private ImageView kefu;
    private RelativeLayout search;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragment_view = inflater.inflate(R.layout.fragment_tab, container, false);
        initView();
        return fragment_view;
    }

    private void initView() {
        search = (RelativeLayout) fragment_view.findViewById(R.id.home_search_edit); // 点击打开搜索界面
        search.setOnClickListener(this);
        viewPager = (ViewPager) fragment_view.findViewById(R.id.fragment_tab_viewpager); // 页面
        tabLayout = (TabLayout) fragment_view.findViewById(R.id.tab);
        fram = (FrameLayout) fragment_view.findViewById(R.id.fram);
        kefu = (ImageView) fragment_view.findViewById(R.id.kefu);
        kefu.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fram.getLayoutParams();
        // The top margin is the status bar height plus 10 dp converted by dip2px, so the header
        // sits below the status bar.
        layoutParams.topMargin = CommonUtils.getStatusBarHeight(getActivity()) + CommonUtils.dip2px(getContext(),10);

        adapter = new BaseFragmentAdapter(this);

        // Titles are matched to pages by index, so this list must stay in the same order as the
        // addFragment calls below.
        List<String> list = new ArrayList<>();
        list.add(context.getString(R.string.game_type_bt));
        list.add(context.getString(R.string.game_type_discount));
        adapter.setTitle(list);

        adapter.addFragment(GameFragment.getInstance(BT));
        adapter.addFragment(GameFragment.getInstance(discount));


        viewPager.setAdapter(adapter);
        // The tab labels come from the titles set on the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_edit:
                // The value is 0 for the first page and 1 for the second, in the order the pages
                // were added.
                edition = viewPager.getCurrentItem();
                Intent intent = new Intent(context, GameActivity.class);
                intent.putExtra("edition", edition);
                context.startActivity(intent);
                break;

            case R.id.kefu:
                startActivity(new Intent(context, ServiceActivity.class));
                break;
        }
    }
}
