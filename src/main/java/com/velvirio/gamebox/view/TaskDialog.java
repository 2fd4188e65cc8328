/*
 * A plain Dialog built entirely in its constructor from dialog_task, with the title and
 * description texts set once.
 */
package com.velvirio.gamebox.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.velvirio.gamebox.R;

/**
 * Shows a task's title and description; closes on back or a touch outside.
 */
public class TaskDialog extends Dialog {

    public TaskDialog(Context context, String title, String des) {
        super(context);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task);
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.task_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.task_dialog_des)).setText(des);
    }
}
