/*
 * Inflates view_top into itself, wires the back button and applies the two styled attributes in
 * the constructor; the setters later change the same TextViews. The back button looks up the
 * hosting Activity through the context chain.
 */
package com.velvirio.gamebox.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirio.gamebox.R;

/**
 * Title bar: a back button that finishes the host activity, a centre title and an optional right
 * text. The texts come from the centerTxt / rightTxt attributes or the setters.
 */
public class TopView extends FrameLayout {

    private final TextView mCenterView;
    private final TextView mRightView;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the layout's views as children of this FrameLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.view_top, this, true);
        mCenterView = findViewById(R.id.top_view_title);
        mRightView = findViewById(R.id.top_view_right);
        findViewById(R.id.top_view_back).setOnClickListener(v -> {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        // With null attrs, as in the test, both strings come back null: an empty title and a
        // hidden right text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopView);
        setCenterTxt(a.getString(R.styleable.TopView_centerTxt));
        setRightTxt(a.getString(R.styleable.TopView_rightTxt));
        // The TypedArray must be recycled after use and is not touched afterwards.
        a.recycle();
    }

    private Activity getActivity() {
        Context context = getContext();
        // A view's context may be a wrapper, such as a theme wrapper around the activity, so base
        // contexts are unwrapped until an Activity turns up; otherwise null is returned and the
        // back click does nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setCenterTxt(String text) {
        mCenterView.setText(text);
    }

    /**
     * The right text shows only when it is not empty.
     */
    public void setRightTxt(String text) {
        mRightView.setText(text);
        mRightView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setRightClick(View.OnClickListener listener) {
        mRightView.setOnClickListener(listener);
    }

    public View getRightView() {
        return mRightView;
    }
}
