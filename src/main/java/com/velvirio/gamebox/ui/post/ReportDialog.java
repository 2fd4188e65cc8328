/*
 * Builds a dialog from dialog_report with a report and a cancel button and reports which one was
 * tapped through an OnListener. Call setType before showing it to relabel the action, and
 * setListener to receive taps; every tap closes the dialog, and with no listener set a tap only
 * closes it.
 */
package com.velvirio.gamebox.ui.post;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.dialog.BaseDialog;
import com.velvirio.gamebox.dialog.BaseDialogFragment;

/**
 * The action menu of a post: report it, or with type 1 (the user's own post) delete it.
 */
public class ReportDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private TextView tvReport;
    private TextView tvCancel;

    private OnListener mListener;

    public ReportDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.dialog_report);
        tvReport = findViewById(R.id.tv_report);
        tvCancel = findViewById(R.id.tv_cancel);

        tvReport.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    /**
     * 1 turns the action into a delete.
     */
    public ReportDialog setType(int type) {
        // Any other value keeps the layout's text; the text is only ever set, never restored, so a
        // later call with another value does not undo a 1.
        if (type == 1) {
            tvReport.setText("删除");
        }
        return this;
    }

    public ReportDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so the listener receives getDialog() after
        // it has closed; any view other than tv_report, here tv_cancel, is reported as a cancel.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_report) {
            mListener.onReport(getDialog());
        } else {
            mListener.onCancel(getDialog());
        }
    }

    public interface OnListener {

        void onReport(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
