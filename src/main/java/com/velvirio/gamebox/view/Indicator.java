/*
 * Draws mSize evenly spaced circles; setIndicatorSize and select store their values and
 * invalidate, so onDraw repaints.
 */
package com.velvirio.gamebox.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvirio.gamebox.R;

/**
 * A row of page dots, centred; the selected one is drawn in the accent colour.
 */
public class Indicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private int mSize;
    private int mSelected;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp converted to pixels.
        mDotRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setIndicatorSize(int size) {
        mSize = size;
        invalidate();
    }

    public void select(int position) {
        mSelected = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = mDotRadius * 4;
        // Starts left so the row is centred: width 200 px, density 2 and five dots give radius 6,
        // gap 24, first dot at 52 and last at 148.
        float x = (getWidth() - gap * (mSize - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < mSize; i++) {
            // A position outside 0..mSize-1 leaves every dot in the normal colour.
            mPaint.setColor(ContextCompat.getColor(getContext(),
                    i == mSelected ? R.color.indicator_selected : R.color.indicator_normal));
            canvas.drawCircle(x + i * gap, y, mDotRadius, mPaint);
        }
    }
}
