/*
 * Binds the refresh_layout and recycler views from the layout into a SellOutView's fields, and
 * clears them on unbind.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SellOutView_ViewBinding implements Unbinder {
  private SellOutView target;

  public SellOutView_ViewBinding(SellOutView target, View source) {
    this.target = target;

    // Throws when either id is missing or the view has another type.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SellOutView target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycle = null;
  }
}
