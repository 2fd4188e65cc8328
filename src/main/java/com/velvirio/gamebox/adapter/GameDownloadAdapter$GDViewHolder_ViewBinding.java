/*
 * Binds the six views of a download-list row to the fields of its holder, and clears them again.
 * The constructor finds each view in the row by id and stores it in the matching holder field;
 * each lookup fails with an exception if the view is missing or has the wrong type. unbind sets
 * the same fields back to null.
 */
package com.velvirio.gamebox.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvirio.gamebox.R;

public class GameDownloadAdapter$GDViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private GameDownloadAdapter.GDViewHolder target;

  public GameDownloadAdapter$GDViewHolder_ViewBinding(GameDownloadAdapter.GDViewHolder target, View source) {
    this.target = target;

    target.imageViewLogo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'imageViewLogo'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textViewName'", TextView.class);
    target.textViewSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textViewSize'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textViewStatus'", TextView.class);
    target.textViewButton = Utils.findRequiredViewAsType(source, R.id.text_button, "field 'textViewButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GameDownloadAdapter.GDViewHolder target = this.target;
    // The check fires when unbind has already run for this binding, because target is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewLogo = null;
    target.textViewName = null;
    target.textViewSize = null;
    target.textViewStatus = null;
    target.textViewButton = null;
    target.progressBar = null;
  }
}
