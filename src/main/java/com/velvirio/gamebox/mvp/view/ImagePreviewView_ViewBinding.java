/*
 * Binds ImagePreviewView's pager and dot row, and routes return-button clicks to viewClick through
 * a debouncing listener. The return button has no field on the target, so the binding keeps its
 * own reference to it. unbind clears the two fields and detaches that listener, and it throws
 * IllegalStateException if called twice.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class ImagePreviewView_ViewBinding implements Unbinder {
  private ImagePreviewView target;

  /**
   * Held only so that unbind can remove the click listener from the return button.
   */
  private View view7f080521;

  public ImagePreviewView_ViewBinding(final ImagePreviewView target, View source) {
    this.target = target;

    View view;
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mDotLin = Utils.findRequiredViewAsType(source, R.id.dot_lin, "field 'mDotLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.top_return, "method 'viewClick'");
    view7f080521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
    target.mDotLin = null;

    view7f080521.setOnClickListener(null);
    view7f080521 = null;
  }
}
