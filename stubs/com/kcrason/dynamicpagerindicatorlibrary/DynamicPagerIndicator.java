// Stand-in for DynamicPagerIndicator (com.kcrason, not served): a row of the ViewPager's page titles
// with a line under the current one; tapping a title selects its page.
package com.kcrason.dynamicpagerindicatorlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class DynamicPagerIndicator extends LinearLayout {

    private static final int SELECTED = 0xFF333333;
    private static final int NORMAL = 0xFF999999;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public DynamicPagerIndicator(Context context) {
        this(context, null);
    }

    public DynamicPagerIndicator(Context context, AttributeSet attrs) {
        // The XML attributes reach only LinearLayout: colors, the 15sp titles and the 20dp line
        // are fixed here, while DynamicPagerIndicator reads such values from its own attributes.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView title = new TextView(getContext());
            CharSequence text = adapter.getPageTitle(i);
            title.setText(text == null ? "" : text);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            final int page = i;
            title.setOnClickListener(v -> viewPager.setCurrentItem(page));
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setTextColor(i == position ? SELECTED : NORMAL);
            title.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View title = getChildAt(current);
        if (title != null) {
            float density = getResources().getDisplayMetrics().density;
            float w = 20 * density;
            float cx = (title.getLeft() + title.getRight()) / 2f;
            canvas.drawRect(cx - w / 2, getHeight() - 3 * density, cx + w / 2, getHeight(), linePaint);
        }
    }
}
