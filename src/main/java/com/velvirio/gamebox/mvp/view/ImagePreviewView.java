/*
 * Full-screen image preview with one pinch-zoomable page per image URL in a ViewPager and a row of
 * dots marking the current page. initData builds the page views and dots from the copied URL list,
 * hands the pages to ImgPreviewAdapter and jumps to the start position. After that, onPageSelected
 * keeps exactly one dot selected. Tapping an image or the return button finishes the activity.
 */
package com.velvirio.gamebox.mvp.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.adapter.ImgPreviewAdapter;
import com.velvirio.gamebox.mvp.base.BasePresenter;
import com.velvirio.gamebox.mvp.base.BaseView;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.PinchImageView;

import java.util.ArrayList;

public class ImagePreviewView extends BaseView implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.dot_lin)
    LinearLayout mDotLin;

    private int mPosition;

    private ArrayList<ImageView> mDots = new ArrayList<>();
    /**
     * This class's own copy of the URLs, filled in the constructor; a null or empty argument
     * leaves it empty, which gives no pages and no dots.
     */
    private ArrayList<String> mImags = new ArrayList<>();
    private ArrayList<View> mViews = new ArrayList<>();
    private ImgPreviewAdapter mAdapter;
    private final int mMinDelayTime = 500;  // 两次点击间隔不能少于500ms
    private long mLastClickTime;

    public ImagePreviewView(Context context, ArrayList<String> mImgs, int position) {
        super(context);
        mImags.clear();
        if (mImgs != null && mImgs.size() > 0) {
            mImags.addAll(mImgs);
        }
        mPosition = position;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initData() {
        ButterKnife.bind(this, mView);
        // Pages and dots must exist before the adapter is built from mViews and before
        // setCurrentItem selects the start page.
        initPagerView();
        initDot();
        mAdapter = new ImgPreviewAdapter(mContext, mViews);
        mViewpager.setAdapter(mAdapter);
        mViewpager.setOnPageChangeListener(this);
        // initDot has already marked the start dot, so the right dot shows even if the selection
        // listener does not fire for the start page.
        mViewpager.setCurrentItem(mPosition);
    }


    /**
     * Reports whether less than 500 ms passed since the previous call, and records this call's
     * time either way. Example: calls 300 ms and then 700 ms after a first one return true, then
     * false; a steady series of taps 400 ms apart keeps returning true.
     */
    public boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        boolean isClick;
        isClick = (curTime - mLastClickTime) < mMinDelayTime;
        mLastClickTime = curTime;
        return isClick;
    }

    private void initPagerView() {
        mViews.clear();

        for (int i = 0; i < mImags.size(); i++) {
            String str = mImags.get(i);
            // Each page is inflated without a parent, and the adapter places it later; tapping its
            // image closes the preview.
            View view = mInflater.inflate(R.layout.item_imag_preview, null);
            PinchImageView imageview = view.findViewById(R.id.img);
            imageview.setOnClickListener(view1 -> {
                mActivity.finish();
            });
            // A null URL is handed to Glide as an empty string.
            Glide.with(mContext).load(str == null ? "" : str).into(imageview);

            mViews.add(view);
        }
    }

    private void initDot() {
        if (mDots.size() > 0) {
            mDots.clear();
        }
        if (mDotLin.getChildCount() != 0) {
            mDotLin.removeAllViews();
        }
        for (int i = 0; i < mImags.size(); i++) {
            ImageView dot = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.dip2px(mContext, 8), CommonUtils.dip2px(mContext, 8));
            // Dots are 8dp with 4.5dp margins on their inner sides only. The first dot gets only a
            // right margin, the last only a left one and middle dots both, so neighbours sit 9dp
            // apart. A single image takes the first branch.
            if (i == 0) {
                params.rightMargin = CommonUtils.dip2px(mContext, 4.5f);
            } else {
                if (i == mImags.size() - 1) {
                    params.leftMargin = CommonUtils.dip2px(mContext, 4.5f);
                } else {
                    params.leftMargin = CommonUtils.dip2px(mContext, 4.5f);
                    params.rightMargin = CommonUtils.dip2px(mContext, 4.5f);
                }
            }
            mDots.add(dot);
            dot.setImageResource(R.drawable.shap_yd_final);
            mDotLin.addView(dot, params);
        }
        // The start position is checked against the dot count, so an out-of-range position leaves
        // every dot unselected.
        if (mPosition >= 0 && mPosition < mDots.size()) {
            mDots.get(mPosition).setSelected(true);
        }
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Selects the dot for page i and clears all the others.
        for (int j = 0; j < mDots.size(); j++) {
            if (i == j) {
                mDots.get(j).setSelected(true);
            } else {
                mDots.get(j).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @OnClick(R.id.top_return)
    @Override
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.top_return:
                mActivity.finish();
                break;
        }
    }
}
