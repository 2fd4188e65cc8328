/*
 * Binds DaiJinQuanView's refresh layout, list and top bar to views in an inflated layout by id,
 * and clears those fields again on unbind.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DaiJinQuanView_ViewBinding implements Unbinder {
  private DaiJinQuanView target;

  /**
   * Each lookup fails at once if source has no view with that id or the view has a different type.
   */
  public DaiJinQuanView_ViewBinding(DaiJinQuanView target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    DaiJinQuanView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mTopView = null;
  }
}
