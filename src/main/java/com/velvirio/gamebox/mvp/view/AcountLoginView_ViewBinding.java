/*
 * Connects an AcountLoginView to the widgets of its inflated layout and routes their clicks back
 * to it. The constructor looks up each required view by id, fills the target's widget fields, and
 * attaches a debouncing click listener that forwards to viewClick. unbind later clears those
 * fields and listeners. The six clickable widgets are also held in fields here so unbind can
 * detach their listeners.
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

public class AcountLoginView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as already released.
   */
  private AcountLoginView target;

  private View loginBtnView;
  private View eyeImgView;
  private View forgetPsdView;
  private View randomLoginView;
  private View registerTxtView;
  private View topReturnView;

  public AcountLoginView_ViewBinding(final AcountLoginView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the widget has the wrong type, with the quoted
    // description in the message. A layout change therefore fails at bind time instead of leaving
    // a null field.
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPsdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'mPsdEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'viewClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    loginBtnView = view;
    // The debouncing listener drops a click that follows another before the main thread re-enables
    // clicks. viewClick then applies its own isClickAllowed check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_img, "field 'mEyeImg' and method 'viewClick'");
    target.mEyeImg = Utils.castView(view, R.id.eye_img, "field 'mEyeImg'", ImageView.class);
    eyeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // Views bound only for the click method have no field on the target, so only the local
    // reference is kept here.
    view = Utils.findRequiredView(source, R.id.forget_psd, "method 'viewClick'");
    forgetPsdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.random_login, "method 'viewClick'");
    randomLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_txt, "method 'viewClick'");
    registerTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_return, "method 'viewClick'");
    topReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcountLoginView target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdit = null;
    target.mPsdEdit = null;
    target.mLoginBtn = null;
    target.mEyeImg = null;

    // Listeners are removed as well as fields cleared, so the widgets no longer hold a reference
    // back to the view.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    eyeImgView.setOnClickListener(null);
    eyeImgView = null;
    forgetPsdView.setOnClickListener(null);
    forgetPsdView = null;
    randomLoginView.setOnClickListener(null);
    randomLoginView = null;
    registerTxtView.setOnClickListener(null);
    registerTxtView = null;
    topReturnView.setOnClickListener(null);
    topReturnView = null;
  }
}
