/*
 * Butter Knife binding for ConsumView. The constructor finds the refresh layout, the RecyclerView
 * and the top bar by id in source, failing if any view is missing or has the wrong type. unbind
 * sets all three fields back to null and may run only once; calling it again throws
 * IllegalStateException.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ConsumView_ViewBinding implements Unbinder {
  private ConsumView target;

  public ConsumView_ViewBinding(ConsumView target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    ConsumView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mTopView = null;
  }
}
