/*
 * Connects GameDownloadActivity's annotated fields and its click handler to views under a given
 * root. The one-argument constructor uses the window's decor view as that root. Each required view
 * is looked up by id, the header label and recycler view are assigned to the activity, and both
 * clickable views forward taps to onClick through a debouncing listener. Those clickable views are
 * kept so that unbind can detach their listeners and clear every reference.
 */
package com.velvirio.gamebox.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class GameDownloadActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind throws instead of clearing twice.
   */
  private GameDownloadActivity target;

  private View view7f0804e8;

  private View view7f080542;

  public GameDownloadActivity_ViewBinding(GameDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GameDownloadActivity_ViewBinding(final GameDownloadActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.text_manger, "field 'mTextViewManger' and method 'onClick'");
    target.mTextViewManger = Utils.castView(view, R.id.text_manger, "field 'mTextViewManger'", TextView.class);
    view7f0804e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view7f080542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GameDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewManger = null;
    target.mRecyclerView = null;

    view7f0804e8.setOnClickListener(null);
    view7f0804e8 = null;
    view7f080542.setOnClickListener(null);
    view7f080542 = null;
  }
}
