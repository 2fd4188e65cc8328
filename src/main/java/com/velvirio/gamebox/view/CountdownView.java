/*
 * A text view that is its own Runnable: each run shows the remaining seconds, decrements, and
 * posts itself again one second later until the count reaches zero.
 */
package com.velvirio.gamebox.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvirio.gamebox.R;

/**
 * The "get code" button: a click starts a 60 s countdown in its text, with the button disabled;
 * resetState() stops it early and restores the text, e.g. when the code request fails.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence mNormalText;
    private int mSeconds;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The countdown starts before the listener runs, so a listener may reset it at once.
        mNormalText = getText();
        setEnabled(false);
        mSeconds = TOTAL_SECONDS;
        // run is called directly so the first number shows at once instead of after a second.
        run();
        return super.performClick();
    }

    @Override
    public void run() {
        if (mSeconds == 0) {
            resetState();
            return;
        }
        // Post-decrement: the text shows 60 first, then 59 and so on down to 1; the run after 1
        // finds 0 and resets.
        setText(getContext().getString(R.string.countdown_view_format, mSeconds--));
        postDelayed(this, 1000);
    }

    public void resetState() {
        removeCallbacks(this);
        if (mNormalText != null) {
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the countdown stops when the view leaves the window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
