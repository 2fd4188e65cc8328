/*
 * Feeds every touch to a ScaleGestureDetector that scales the view itself about its pivot, and
 * sets a flag once a second finger lands so the rest of that gesture is kept from the ordinary
 * click handling.
 */
package com.velvirio.gamebox.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that two fingers zoom between 1x and 4x. Single taps still reach the click
 * listener.
 */
public class PinchImageView extends AppCompatImageView {

    private final ScaleGestureDetector mScaleDetector;
    private boolean mPinching;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleX holds the running zoom, so factors multiply: at 3.5 a factor of 1.5
                // gives 5.25, clamped to 4.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && !mPinching) {
            // A second finger turns the gesture into a pinch: the pending click is cancelled.
            mPinching = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            // The copy is sent as ACTION_CANCEL and recycled afterwards; the original event is
            // left untouched.
            super.onTouchEvent(cancel);
            cancel.recycle();
            // Stops a scrolling parent from taking over the gesture while two fingers move.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mPinching) {
            int action = event.getActionMasked();
            // Only the final lift or a cancel ends the pinch; lifting one of two fingers keeps it
            // on.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mPinching = false;
            }
            return true;
        }
        // Always consumed, so the second finger arrives even when no click listener is set.
        super.onTouchEvent(event);
        return true;
    }
}
