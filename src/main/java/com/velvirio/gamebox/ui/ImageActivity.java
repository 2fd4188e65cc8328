/*
 * Shows a swipeable pager of images whose URLs arrive in the "imgurl" string-array extra, starting
 * on the page given by the "index" extra. One ImageFragment is created per URL up front and kept
 * in mFragments, which the anonymous FragmentPagerAdapter hands out by position. A missing array
 * sends the user to the splash screen instead.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.fragment.ImageFragment;
import com.velvirio.gamebox.util.APPUtil;
import com.velvirio.gamebox.util.LogUtils;
import com.velvirio.gamebox.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends FragmentActivity{

	private ViewPager image_vp;
	private FragmentPagerAdapter mAdapter;
	private List<Fragment> mFragments;
	private String[] imgUrls;
	private List<View> viewList;
	private TextView tv_slide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		APPUtil.settoolbar(getWindow(), this);
		mFragments = new ArrayList<>();
		viewList = new ArrayList<>();
		image_vp = findViewById(R.id.image_vp);
		tv_slide = findViewById(R.id.tv_slide);
		imgUrls = getIntent().getStringArrayExtra("imgurl");
		// Without URLs there is nothing to page, so setup stops after redirecting and no adapter
		// is attached.
		if (imgUrls == null || imgUrls.equals("")){
			Util.skip(this, SplashActivity.class);
			return;
		}
		for (int i =0; i < imgUrls.length; i++) {
			mFragments.add(ImageFragment.getInstance(imgUrls[i]));
		}

		mAdapter =  new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Logs each page as the pager creates it, then defers to the default, which reuses
				// a fragment already added under the page's tag.
				LogUtils.e("实例化fragment"+position);
				return super.instantiateItem(container, position);
			}

		};
		image_vp.setAdapter(mAdapter);
		// Defaults to the first page when index is absent; ViewPager clamps an out-of-range value
		// into the page range.
		image_vp.setCurrentItem(getIntent().getIntExtra("index",0));
	}

}
