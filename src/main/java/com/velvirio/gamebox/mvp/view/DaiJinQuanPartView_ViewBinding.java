/*
 * Butter Knife binding for DaiJinQuanPartView. Its top bar uses the id top_view, not top as in the
 * other views. The constructor looks up the refresh layout, the RecyclerView and the top bar in
 * source and fails if any is missing or has the wrong type. unbind nulls the three fields and may
 * run only once; a second call throws IllegalStateException.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DaiJinQuanPartView_ViewBinding implements Unbinder {
  private DaiJinQuanPartView target;

  public DaiJinQuanPartView_ViewBinding(DaiJinQuanPartView target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycler'", RecyclerView.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    DaiJinQuanPartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycler = null;
    target.mTopView = null;
  }
}
