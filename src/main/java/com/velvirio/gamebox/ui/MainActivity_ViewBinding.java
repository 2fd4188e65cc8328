/*
 * Binds MainActivity's view fields and its five tab click handlers with Butter Knife's runtime
 * helpers, and undoes that binding. The two-argument constructor finds each required view in
 * source, assigns the typed fields on target, and wires the tabs so every tap reaches
 * target.onClick. The one-argument form uses the window's decor view as the source. The tab views
 * are kept so unbind can detach their listeners and null every field; after that the binder cannot
 * be used again.
 */
package com.velvirio.gamebox.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View part1View;
  private View part2View;
  private View part3View;
  private View part4View;
  private View part5View;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from source or
    // the view is not of the given type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'mImg1'", ImageView.class);
    target.mTxt1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'mTxt1'", TextView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'mImg2'", ImageView.class);
    target.mTxt2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'mTxt2'", TextView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img_3, "field 'mImg3'", ImageView.class);
    target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img_4, "field 'mImg4'", ImageView.class);
    target.mTxt4 = Utils.findRequiredViewAsType(source, R.id.txt_4, "field 'mTxt4'", TextView.class);
    target.mImg5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'mImg5'", ImageView.class);
    target.mTxt5 = Utils.findRequiredViewAsType(source, R.id.txt_5, "field 'mTxt5'", TextView.class);
    target.mMineUnReadImg = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'mMineUnReadImg'", ImageView.class);
    target.mLinBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'mLinBottom'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.part_1, "method 'onClick'");
    part1View = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has run
    // again; all five tabs call the same onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_2, "method 'onClick'");
    part2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_3, "method 'onClick'");
    part3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_4, "method 'onClick'");
    part4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.part_5, "method 'onClick'");
    part5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mImg1 = null;
    target.mTxt1 = null;
    target.mImg2 = null;
    target.mTxt2 = null;
    target.mImg3 = null;
    target.mImg4 = null;
    target.mTxt4 = null;
    target.mImg5 = null;
    target.mTxt5 = null;
    target.mMineUnReadImg = null;
    target.mLinBottom = null;

    // Removing the listeners drops the anonymous listener objects that still hold a reference to
    // target.
    part1View.setOnClickListener(null);
    part1View = null;
    part2View.setOnClickListener(null);
    part2View = null;
    part3View.setOnClickListener(null);
    part3View = null;
    part4View.setOnClickListener(null);
    part4View = null;
    part5View.setOnClickListener(null);
    part5View = null;
  }
}
