/*
 * Butter Knife binding for the feedback view. The constructor looks up each required view in the
 * source view and stores it in the target's fields, then routes clicks on the QQ and phone rows to
 * viewClick. DebouncingOnClickListener drops a click that arrives right after another, and unbind
 * releases every reference.
 */
package com.velvirio.gamebox.mvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.weight.TopView;

public class UserCallBackView_ViewBinding implements Unbinder {
  private UserCallBackView target;

  /**
   * Kept so that unbind can detach the click listeners it attached here.
   */
  private View linQqView;
  private View linPhoneView;

  public UserCallBackView_ViewBinding(UserCallBackView target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks that id.
    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
    target.mRecycleInfo = Utils.findRequiredViewAsType(source, R.id.recycle_info, "field 'mRecycleInfo'", RecyclerView.class);
    target.mImgQq = Utils.findRequiredViewAsType(source, R.id.info_img_qq, "field 'mImgQq'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.info_img_phone, "field 'mImgPhone'", ImageView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    target.mInfoEdit = Utils.findRequiredViewAsType(source, R.id.info_edit, "field 'mInfoEdit'", EditText.class);
    target.mTopView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'mTopView'", TopView.class);
    target.mTitlePart1 = Utils.findRequiredViewAsType(source, R.id.part_txt_1, "field 'mTitlePart1'", TextView.class);
    target.mPicDesTxt = Utils.findRequiredViewAsType(source, R.id.pic_des, "field 'mPicDesTxt'", TextView.class);
    View view;
    // Both rows share one handler, and viewClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.lin_qq, "method 'viewClick'");
    linQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_phone, "method 'viewClick'");
    linPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserCallBackView target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the target so
    // neither keeps the other alive.
    target.mRecycle = null;
    target.mRecycleInfo = null;
    target.mImgQq = null;
    target.mImgPhone = null;
    target.mContentEdit = null;
    target.mInfoEdit = null;
    target.mTopView = null;
    target.mTitlePart1 = null;
    target.mPicDesTxt = null;

    linQqView.setOnClickListener(null);
    linQqView = null;
    linPhoneView.setOnClickListener(null);
    linPhoneView = null;
  }
}
