/*
 * Binds TheTradeView's four fields from source and attaches a DebouncingOnClickListener to each of
 * the nine clickable ids, all forwarding to viewClick. findRequired* throws when an id is missing
 * or has the wrong type, so the layout must contain every one of these ids. unbind clears the
 * fields and detaches every listener, and a second call throws.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TheTradeView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private TheTradeView target;

  /**
   * One reference per clickable view, kept so unbind can detach its listener. Seven of the nine
   * ids have no matching field on the target.
   */
  private View viewSearchTxt;

  private View viewFilterTxt;

  private View viewOrderTxt;

  private View viewClearTxt;

  private View viewSellTxt;

  private View viewRecordTxt;

  private View viewDynamicTxt;

  private View viewNoticeTxt;

  private View viewSelloutTxt;

  public TheTradeView_ViewBinding(final TheTradeView target, View source) {
    this.target = target;

    // The refresh layout and list are fields only and take no clicks.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    // search_txt and order_txt are both fields and click targets, so each is looked up twice, once
    // as a field and once as a click view.
    target.mSearchTxt = Utils.findRequiredViewAsType(source, R.id.search_txt, "field 'mSearchTxt'", TextView.class);
    target.mOrderTxt = Utils.findRequiredViewAsType(source, R.id.order_txt, "field 'mOrderTxt'", TextView.class);
    // Reused for each clickable view in turn, and each value is copied into its own field before
    // the variable moves on.
    View view;
    // The string is used only in the exception message if search_txt is missing.
    view = Utils.findRequiredView(source, R.id.search_txt, "method 'viewClick'");
    viewSearchTxt = view;
    // Each listener debounces and then forwards to viewClick, which dispatches on the view id.
    // viewClick adds its own time-based throttle as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // filter_txt is a click target only, so there is no cast and no target field.
    view = Utils.findRequiredView(source, R.id.filter_txt, "method 'viewClick'");
    viewFilterTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The same view as target.mOrderTxt, bound a second time for its listener.
    view = Utils.findRequiredView(source, R.id.order_txt, "method 'viewClick'");
    viewOrderTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // clear_txt resets the game filter through viewClick.
    view = Utils.findRequiredView(source, R.id.clear_txt, "method 'viewClick'");
    viewClearTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // Each of the next click-only views follows the same pattern of lookup, store and listener.
    view = Utils.findRequiredView(source, R.id.sell_txt, "method 'viewClick'");
    viewSellTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_txt, "method 'viewClick'");
    viewRecordTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamic_txt, "method 'viewClick'");
    viewDynamicTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_txt, "method 'viewClick'");
    viewNoticeTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    // The last of the nine ids in the @OnClick list on viewClick.
    view = Utils.findRequiredView(source, R.id.sellout_txt, "method 'viewClick'");
    viewSelloutTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TheTradeView target = this.target;
    // Refuses a second unbind, because the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared on the target, and its other state is left alone.
    target.mRefresh = null;
    target.mRecycle = null;
    target.mSearchTxt = null;
    target.mOrderTxt = null;

    // Detaching each listener ends the view's hold on the target through the anonymous listener
    // classes.
    viewSearchTxt.setOnClickListener(null);
    viewSearchTxt = null;
    viewFilterTxt.setOnClickListener(null);
    viewFilterTxt = null;
    viewOrderTxt.setOnClickListener(null);
    viewOrderTxt = null;
    viewClearTxt.setOnClickListener(null);
    viewClearTxt = null;
    viewSellTxt.setOnClickListener(null);
    viewSellTxt = null;
    viewRecordTxt.setOnClickListener(null);
    viewRecordTxt = null;
    viewDynamicTxt.setOnClickListener(null);
    viewDynamicTxt = null;
    viewNoticeTxt.setOnClickListener(null);
    viewNoticeTxt = null;
    viewSelloutTxt.setOnClickListener(null);
    viewSelloutTxt = null;
  }
}
