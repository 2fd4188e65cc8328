/*
 * Finds the five views by id in source and assigns them to the target's package-visible fields.
 * findRequired* throws if an id is missing or has the wrong type, so a layout mismatch fails at
 * bind time and not on first use. The eye, confirm and return views each get a
 * DebouncingOnClickListener that forwards to viewClick. unbind releases everything and may run
 * only once.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

/**
 * Binds the PhoneSetPsdView fields and routes three clicks to viewClick.
 */
public class PhoneSetPsdView_ViewBinding implements Unbinder {
  private PhoneSetPsdView target;

  /**
   * These references are kept only so unbind can remove the listeners. top_return has no field on
   * the target and is reachable only through this one.
   */
  private View returnClick;
  private View eyeClick;
  private View sureBtnClick;

  public PhoneSetPsdView_ViewBinding(final PhoneSetPsdView target, View source) {
    this.target = target;

    // Reused for each clickable view, so one lookup serves both the field and its listener.
    View view;
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mPsdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'mPsdEdit'", EditText.class);
    target.mPsdEditSure = Utils.findRequiredViewAsType(source, R.id.psd_edit_sure, "field 'mPsdEditSure'", EditText.class);
    // The description string appears only in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.eye_img, "field 'mEyeImg' and method 'viewClick'");
    target.mEyeImg = Utils.castView(view, R.id.eye_img, "field 'mEyeImg'", ImageView.class);
    eyeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'viewClick'");
    target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", TextView.class);
    sureBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_return, "method 'viewClick'");
    returnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneSetPsdView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the target's references to the layout views.
    target.mPhoneTxt = null;
    target.mPsdEdit = null;
    target.mPsdEditSure = null;
    target.mEyeImg = null;
    target.mSureBtn = null;

    // Removing the listeners ends the views' references to the target through the anonymous
    // classes.
    returnClick.setOnClickListener(null);
    returnClick = null;
    eyeClick.setOnClickListener(null);
    eyeClick = null;
    sureBtnClick.setOnClickListener(null);
    sureBtnClick = null;
  }
}
