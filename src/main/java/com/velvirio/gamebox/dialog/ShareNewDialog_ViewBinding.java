/*
 * Looks up the ShareNewDialog views by id, stores four of them in its fields and routes clicks on
 * all five to viewClick. Each looked-up view is also kept here so unbind can detach its listener
 * later. The constructor runs once per bind. unbind may run only once; the second call throws.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class ShareNewDialog_ViewBinding implements Unbinder {
  private ShareNewDialog target;

  /**
   * These five fields hold the clickable views purely so unbind can remove their listeners.
   */
  private View view2131231655;

  private View view2131232197;

  private View view2131231653;

  private View view2131231656;

  private View view2131232071;

  public ShareNewDialog_ViewBinding(final ShareNewDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so a renamed id
    // shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.qq_lin, "field 'mLinQq' and method 'viewClick'");
    target.mLinQq = Utils.castView(view, R.id.qq_lin, "field 'mLinQq'", LinearLayout.class);
    view2131231655 = view;
    // The debouncing listener filters rapid repeated taps, so one double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqzone_lin, "field 'mLinQzone' and method 'viewClick'");
    target.mLinQzone = Utils.castView(view, R.id.qqzone_lin, "field 'mLinQzone'", LinearLayout.class);
    view2131231656 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_lin, "field 'mWechatLin' and method 'viewClick'");
    target.mWechatLin = Utils.castView(view, R.id.wechat_lin, "field 'mWechatLin'", LinearLayout.class);
    view2131232197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pyq_lin, "field 'mPyqLin' and method 'viewClick'");
    target.mPyqLin = Utils.castView(view, R.id.pyq_lin, "field 'mPyqLin'", LinearLayout.class);
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The cancel view has a click handler but no field in the dialog.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'viewClick'");
    view2131232071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareNewDialog target = this.target;
    // Clearing target first makes a repeated unbind fail instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinQq = null;
    target.mLinQzone = null;
    target.mWechatLin = null;
    target.mPyqLin = null;

    // Removing each listener drops the views' references back to the dialog.
    view2131231655.setOnClickListener(null);
    view2131231655 = null;
    view2131231656.setOnClickListener(null);
    view2131231656 = null;
    view2131232197.setOnClickListener(null);
    view2131232197 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
    view2131232071.setOnClickListener(null);
    view2131232071 = null;
  }
}
