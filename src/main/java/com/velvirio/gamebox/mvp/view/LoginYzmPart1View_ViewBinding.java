/*
 * Binds LoginYzmPart1View's phone field and code button, and sends clicks on both the code button
 * and the return button to viewClick through debouncing listeners. unbind clears the fields and
 * detaches both listeners, and it throws IllegalStateException on a second call.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class LoginYzmPart1View_ViewBinding implements Unbinder {
  private LoginYzmPart1View target;

  private View view7f0803af;

  private View view7f080521;

  public LoginYzmPart1View_ViewBinding(final LoginYzmPart1View target, View source) {
    this.target = target;

    View view;
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    // random_btn is both a field and a click target. It is looked up once as a plain view and cast
    // to TextView for the field, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.random_btn, "field 'mRandomBtn' and method 'viewClick'");
    target.mRandomBtn = Utils.castView(view, R.id.random_btn, "field 'mRandomBtn'", TextView.class);
    view7f0803af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // The return button has no field on the target, so only the binding keeps a reference to it,
    // which unbind uses.
    view = Utils.findRequiredView(source, R.id.top_return, "method 'viewClick'");
    view7f080521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginYzmPart1View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEdit = null;
    target.mRandomBtn = null;

    view7f0803af.setOnClickListener(null);
    view7f0803af = null;
    view7f080521.setOnClickListener(null);
    view7f080521 = null;
  }
}
