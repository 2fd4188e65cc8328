/*
 * Assigns the indicator and pager views from the inflated layout to a PtbDetailView, and nulls
 * them on unbind.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.velvirio.gamebox.R;

public class PtbDetailView_ViewBinding implements Unbinder {
  private PtbDetailView target;

  public PtbDetailView_ViewBinding(PtbDetailView target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, so binding fails
    // early instead of leaving a null field.
    target.mDynamicPagerIndicator = Utils.findRequiredViewAsType(source, R.id.dynamic_pager_indicator, "field 'mDynamicPagerIndicator'", DynamicPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PtbDetailView target = this.target;
    // Throws when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDynamicPagerIndicator = null;
    target.mViewPager = null;
  }
}
