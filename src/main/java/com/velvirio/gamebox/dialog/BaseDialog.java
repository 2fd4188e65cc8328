/*
 * AppCompat dialog with its title bar removed. The feature is requested in the constructor, before
 * any content view is set, as Android requires.
 */
package com.velvirio.gamebox.dialog;

import android.content.Context;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The dialog a BaseDialogFragment.Builder fills; listeners receive it.
 */
public class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
