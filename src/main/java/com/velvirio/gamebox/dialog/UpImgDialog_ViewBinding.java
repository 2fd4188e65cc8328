/*
 * Binds the counter TextView of UpImgDialog and releases it on unbind, which throws if called a
 * second time.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class UpImgDialog_ViewBinding implements Unbinder {
  private UpImgDialog target;

  public UpImgDialog_ViewBinding(UpImgDialog target, View source) {
    this.target = target;

    target.mNumTxt = Utils.findRequiredViewAsType(source, R.id.num, "field 'mNumTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    UpImgDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumTxt = null;
  }
}
