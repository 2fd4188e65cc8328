/*
 * Connects an AcountRegisterView to its layout's widgets and routes their clicks back to it. The
 * constructor fills the six widget fields by id and gives the four clickable widgets a debouncing
 * listener that forwards to viewClick. unbind clears the fields, detaches the listeners and
 * releases the target. The agreement text and the three edit fields are bound as fields only, with
 * no listener here.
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

public class AcountRegisterView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private AcountRegisterView target;

  private View registerBtnView;
  private View eyeImgView;
  private View topReturnView;
  private View phoneRegisterView;

  public AcountRegisterView_ViewBinding(final AcountRegisterView target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong widget type throws at bind time, with the quoted description in the
    // message.
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPsdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'mPsdEdit'", EditText.class);
    target.mPsdEditSure = Utils.findRequiredViewAsType(source, R.id.psd_edit_sure, "field 'mPsdEditSure'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'mRegisterBtn' and method 'viewClick'");
    target.mRegisterBtn = Utils.castView(view, R.id.register_btn, "field 'mRegisterBtn'", TextView.class);
    registerBtnView = view;
    // Clicks that come before the main thread re-enables them are dropped before viewClick, whose
    // isClickAllowed check adds a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The agreement text gets no listener; its link taps reach the spans through the movement
    // method set in initData.
    target.mXieYiTxt = Utils.findRequiredViewAsType(source, R.id.xieyi_txt, "field 'mXieYiTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eye_img, "field 'mEyeImg' and method 'viewClick'");
    target.mEyeImg = Utils.castView(view, R.id.eye_img, "field 'mEyeImg'", ImageView.class);
    eyeImgView = view;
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
    view = Utils.findRequiredView(source, R.id.phone_register, "method 'viewClick'");
    phoneRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AcountRegisterView target = this.target;
    // Unbinding twice throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdit = null;
    target.mPsdEdit = null;
    target.mPsdEditSure = null;
    target.mRegisterBtn = null;
    target.mXieYiTxt = null;
    target.mEyeImg = null;

    // Detaching listeners drops the widgets' references back to the view; these view fields are
    // kept until here only for this step.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
    eyeImgView.setOnClickListener(null);
    eyeImgView = null;
    topReturnView.setOnClickListener(null);
    topReturnView = null;
    phoneRegisterView.setOnClickListener(null);
    phoneRegisterView = null;
  }
}
