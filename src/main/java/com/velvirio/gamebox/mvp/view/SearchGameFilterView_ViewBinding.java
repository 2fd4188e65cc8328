/*
 * Connects a SearchGameFilterView to its layout: it fills the refresh, list and edit-text fields
 * and routes clicks on the return and search views to viewClick. The clickable views are kept in
 * fields so unbind can detach their listeners.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchGameFilterView_ViewBinding implements Unbinder {
  private SearchGameFilterView target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View viewTopReturn;

  private View viewSearchTxt;

  public SearchGameFilterView_ViewBinding(final SearchGameFilterView target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    View view;
    // findRequiredView throws when the id is missing; the message names viewClick as the method
    // that needs the view.
    view = Utils.findRequiredView(source, R.id.top_return, "method 'viewClick'");
    viewTopReturn = view;
    // DebouncingOnClickListener drops a click that closely follows another. viewClick also checks
    // isClickAllowed on its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_txt, "method 'viewClick'");
    viewSearchTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGameFilterView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecycle = null;
    target.mNameEdit = null;

    // Detaching the listeners drops their hold on target, which the anonymous listeners capture;
    // target is checked first, so a second unbind throws before reaching these lines.
    viewTopReturn.setOnClickListener(null);
    viewTopReturn = null;
    viewSearchTxt.setOnClickListener(null);
    viewSearchTxt = null;
  }
}
