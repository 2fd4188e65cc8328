/*
 * ButterKnife binder for MoneyChangeDialog. The constructor fills the dialog's @BindView fields
 * from the given root view and wires the cancel and sure views to its viewClick method; unbind
 * reverses all of it. Lookups use the required-view helpers, so a missing id or a wrong view type
 * throws at once with a message naming the field or method.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.SynthesizedImageView;

public class MoneyChangeDialog_ViewBinding implements Unbinder {
  private MoneyChangeDialog target;

  /**
   * The two click views are held only so unbind can remove their listeners.
   */
  private View view2131230947;

  private View view2131231909;

  public MoneyChangeDialog_ViewBinding(MoneyChangeDialog target, View source) {
    this.target = target;

    View view;
    target.mImag = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImag'", SynthesizedImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'mContentTxt'", TextView.class);
    target.mMoneyTxt = Utils.findRequiredViewAsType(source, R.id.money_txt, "field 'mMoneyTxt'", TextView.class);
    target.mNoticeTxt = Utils.findRequiredViewAsType(source, R.id.notice, "field 'mNoticeTxt'", TextView.class);
    target.mEditMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'mEditMoney'", EditText.class);
    target.mPtbTxt = Utils.findRequiredViewAsType(source, R.id.ptb_txt, "field 'mPtbTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancle, "method 'viewClick'");
    view2131230947 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on sure reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure, "method 'viewClick'");
    view2131231909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyChangeDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImag = null;
    target.mTitleTxt = null;
    target.mContentTxt = null;
    target.mMoneyTxt = null;
    target.mNoticeTxt = null;
    target.mEditMoney = null;
    target.mPtbTxt = null;

    view2131230947.setOnClickListener(null);
    view2131230947 = null;
    view2131231909.setOnClickListener(null);
    view2131231909 = null;
  }
}
