/*
 * Connects OrderDetailView's nine view fields to the layout by id when it is constructed and sets
 * them back to null in unbind; it binds no clicks.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;

/**
 * The binding keeps the target only so unbind can clear its fields; target being null marks the
 * binding as already released.
 */
public class OrderDetailView_ViewBinding implements Unbinder {
  private OrderDetailView target;

  /**
   * Every lookup is required, so a layout without one of these ids, or with a view of another
   * type, fails during construction.
   */
  public OrderDetailView_ViewBinding(OrderDetailView target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", TopView.class);
    target.mLinDetail = Utils.findRequiredViewAsType(source, R.id.lin_detail, "field 'mLinDetail'", LinearLayout.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatus'", TextView.class);
    target.mDingDanHao = Utils.findRequiredViewAsType(source, R.id.dingdanhao, "field 'mDingDanHao'", TextView.class);
    target.mObjectName = Utils.findRequiredViewAsType(source, R.id.object_name, "field 'mObjectName'", TextView.class);
    target.mGame = Utils.findRequiredViewAsType(source, R.id.game, "field 'mGame'", TextView.class);
    target.mPayWay = Utils.findRequiredViewAsType(source, R.id.pay_way, "field 'mPayWay'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailView target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be freed, and any later access to them in
    // OrderDetailView throws a NullPointerException.
    target.mTopView = null;
    target.mLinDetail = null;
    target.mMoney = null;
    target.mStatus = null;
    target.mDingDanHao = null;
    target.mObjectName = null;
    target.mGame = null;
    target.mPayWay = null;
    target.mTime = null;
  }
}
