/*
 * Wires the layout's refresh and recycle views into a PtbChongView's fields and clears them again
 * on unbind.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PtbChongView_ViewBinding implements Unbinder {
  private PtbChongView target;

  public PtbChongView_ViewBinding(PtbChongView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must hold both views.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PtbChongView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
