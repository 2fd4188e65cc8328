/*
 * Connects a TiXianView to its layout. The constructor looks up each view by ID, stores it in the
 * target's fields, and attaches click listeners to btn_yzm and sure that both forward to
 * TiXianView.viewClick. unbind reverses this by nulling every field, detaching both listeners and
 * dropping the target, so a binding can be cleared only once.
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
import com.velvirio.gamebox.weight.TopView;

import org.raphets.roundimageview.RoundImageView;

public class TiXianView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private TiXianView target;

  /**
   * Kept only so unbind can remove the listener from the btn_yzm view.
   */
  private View view7f0800db;

  /**
   * Kept only so unbind can remove the listener from the sure view.
   */
  private View view7f0804a5;

  /**
   * Each findRequired call throws if source lacks the ID or the view has the wrong type, and the
   * error message names the field or method that needed it. The layout must therefore contain
   * every ID listed here.
   */
  public TiXianView_ViewBinding(TiXianView target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopView'", TopView.class);
    target.mNeedMoneyTxt = Utils.findRequiredViewAsType(source, R.id.ptb_num_ed, "field 'mNeedMoneyTxt'", EditText.class);
    target.mZfbUser = Utils.findRequiredViewAsType(source, R.id.edit_zfbuser, "field 'mZfbUser'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mName'", EditText.class);
    target.mRealName = Utils.findRequiredViewAsType(source, R.id.edit_realname, "field 'mRealName'", EditText.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'mIdCard'", EditText.class);
    target.mYzm = Utils.findRequiredViewAsType(source, R.id.edit_yzm, "field 'mYzm'", EditText.class);
    // btn_yzm is both the mSendYzm field and a click target, so it is looked up once, cast, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_yzm, "field 'mSendYzm' and method 'viewClick'");
    target.mSendYzm = Utils.castView(view, R.id.btn_yzm, "field 'mSendYzm'", TextView.class);
    view7f0800db = view;
    // DebouncingOnClickListener suppresses further clicks until the current one has been handled,
    // so one tap reaches viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
    target.mPtbNum = Utils.findRequiredViewAsType(source, R.id.ptb_num, "field 'mPtbNum'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'mHeadImg'", RoundImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mUserName'", TextView.class);
    target.mVipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'mVipImg'", ImageView.class);
    target.mRealMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mRealMoney'", TextView.class);
    target.mGetMoney = Utils.findRequiredViewAsType(source, R.id.get_money, "field 'mGetMoney'", TextView.class);
    target.mNoticeTxt = Utils.findRequiredViewAsType(source, R.id.notice_txt, "field 'mNoticeTxt'", TextView.class);
    target.mNoticeTxtTop = Utils.findRequiredViewAsType(source, R.id.notice_txt_top, "field 'mNoticeTxtTop'", TextView.class);
    // sure has no field; it is looked up only to receive the listener.
    view = Utils.findRequiredView(source, R.id.sure, "method 'viewClick'");
    view7f0804a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.viewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TiXianView target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mNeedMoneyTxt = null;
    target.mZfbUser = null;
    target.mName = null;
    target.mRealName = null;
    target.mIdCard = null;
    target.mYzm = null;
    target.mSendYzm = null;
    target.mPtbNum = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.mUserName = null;
    target.mVipImg = null;
    target.mRealMoney = null;
    target.mGetMoney = null;
    target.mNoticeTxt = null;
    target.mNoticeTxtTop = null;

    // Removing the listeners lets go of the anonymous listener objects, which hold a reference to
    // target.
    view7f0800db.setOnClickListener(null);
    view7f0800db = null;
    view7f0804a5.setOnClickListener(null);
    view7f0804a5 = null;
  }
}
