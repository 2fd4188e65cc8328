/*
 * Connects LoginYzmPart2View to its layout. The constructor assigns the four view fields from the
 * source view and gives the code button, the login button and the return button one listener each
 * that forwards to viewClick. unbind reverses all of this, and it may be called only once.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

/**
 * Binds the LoginYzmPart2View fields and routes three clicks to viewClick.
 */
public class LoginYzmPart2View_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so the null check there can tell whether unbind has already run.
   */
  private LoginYzmPart2View target;

  /**
   * These three views are kept only so unbind can remove their listeners; the return button has no
   * field on the target, so returnClick is its only reference.
   */
  private View randomBtnClick;
  private View loginBtnClick;
  private View returnClick;

  public LoginYzmPart2View_ViewBinding(final LoginYzmPart2View target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the field if the layout lacks the id
    // or the view has another type, so a layout change shows up at once.
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mRandomEdit = Utils.findRequiredViewAsType(source, R.id.random_edit, "field 'mRandomEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'viewClick'");
    target.mRandomBtn = Utils.castView(view, R.id.random_btn, "field 'mRandomBtn'", TextView.class);
    randomBtnClick = view;
    // DebouncingOnClickListener passes on only the first click until it re-enables itself, so a
    // double tap reaches viewClick once; viewClick then applies its own isClickAllowed check as
    // well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'mLoginBtn' and method 'viewClick'");
    target.mLoginBtn = Utils.castView(view, R.id.login_btn, "field 'mLoginBtn'", TextView.class);
    loginBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The top bar's return view is looked up only to attach the click; it is not stored on the
    // target.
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
    LoginYzmPart2View target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTxt = null;
    target.mRandomEdit = null;
    target.mRandomBtn = null;
    target.mLoginBtn = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the login view alive.
    randomBtnClick.setOnClickListener(null);
    randomBtnClick = null;
    loginBtnClick.setOnClickListener(null);
    loginBtnClick = null;
    returnClick.setOnClickListener(null);
    returnClick = null;
  }
}
