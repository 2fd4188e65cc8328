/*
 * Butter Knife binding for AgentWebView. The constructor finds mLin and mTopView by id in source
 * and fails if either is missing or has the wrong type. unbind nulls both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;

public class AgentWebView_ViewBinding implements Unbinder {
  private AgentWebView target;

  public AgentWebView_ViewBinding(AgentWebView target, View source) {
    this.target = target;

    target.mLin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'mLin'", LinearLayout.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top, "field 'mTopView'", TopView.class);
  }

  @Override
  public void unbind() {
    AgentWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLin = null;
    target.mTopView = null;
  }
}
