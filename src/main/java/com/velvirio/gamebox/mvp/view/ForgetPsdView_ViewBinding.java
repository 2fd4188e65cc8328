/*
 * Wires ForgetPsdView to an inflated layout. It looks up eight views by id into the view's fields
 * and routes clicks on four views to viewClick through debouncing listeners. The clickable views
 * are also held here so unbind can detach their listeners after nulling the fields. unbind may run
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

public class ForgetPsdView_ViewBinding implements Unbinder {
  private ForgetPsdView target;

  /**
   * These four references are held only so unbind can remove the click listeners.
   */
  private View randomBtnClick;
  private View sureBtnClick;
  private View eyeClick;
  private View returnClick;

  public ForgetPsdView_ViewBinding(final ForgetPsdView target, View source) {
    this.target = target;

    // A view that is both a field and a click target is found once with findRequiredView, then
    // cast for the field and given its listener, so the field and the listener share one lookup.
    View view;
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mRandomEdit = Utils.findRequiredViewAsType(source, R.id.random_edit, "field 'mRandomEdit'", EditText.class);
    target.mPsdEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit, "field 'mPsdEdit'", EditText.class);
    target.mPsdSureEdit = Utils.findRequiredViewAsType(source, R.id.psd_edit_sure, "field 'mPsdSureEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'viewClick'");
    target.mRandomBtn = Utils.castView(view, R.id.random_btn, "field 'mRandomBtn'", TextView.class);
    randomBtnClick = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before they reach
    // viewClick. target is final so the anonymous listener can capture it.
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
    view = Utils.findRequiredView(source, R.id.eye_img, "field 'mEyeImg' and method 'viewClick'");
    target.mEyeImg = Utils.castView(view, R.id.eye_img, "field 'mEyeImg'", ImageView.class);
    eyeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'mTitleTxt'", TextView.class);
    // top_return is only a click target and no field receives it, so returnClick is the only
    // reference to it.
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
    ForgetPsdView target = this.target;
    // Throws if unbind has already run, since the references below would already be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdit = null;
    target.mRandomEdit = null;
    target.mPsdEdit = null;
    target.mPsdSureEdit = null;
    target.mRandomBtn = null;
    target.mSureBtn = null;
    target.mEyeImg = null;
    target.mTitleTxt = null;

    // Each listener captures target, so removing them means the views no longer keep the view
    // object reachable.
    randomBtnClick.setOnClickListener(null);
    randomBtnClick = null;
    sureBtnClick.setOnClickListener(null);
    sureBtnClick = null;
    eyeClick.setOnClickListener(null);
    eyeClick = null;
    returnClick.setOnClickListener(null);
    returnClick = null;
  }
}
