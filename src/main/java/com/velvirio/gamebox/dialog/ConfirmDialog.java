/*
 * Builder-based two-button dialog with a settable message. Each button click is forwarded to an
 * OnListener as onConfirm or onCancel, together with the underlying BaseDialog.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;

public class ConfirmDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private TextView tvContent;
    private TextView tvConfirm;
    private TextView tvCancel;

    /**
     * Starts true and nothing in this class changes it, so every click closes the dialog before
     * the listener runs.
     */
    private boolean mAutoDismiss = true;

    private OnListener mListener;

    public ConfirmDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.dialog_confirm);
        tvContent = findViewById(R.id.tv_content);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvCancel = findViewById(R.id.tv_cancel);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }


    public ConfirmDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Both setText overloads write to the same view and return this for chaining; the int form
     * takes a string resource id.
     */
    public ConfirmDialog setText(String text) {
        tvContent.setText(text);
        return this;
    }

    public ConfirmDialog setText(int resId) {
        tvContent.setText(resId);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mAutoDismiss) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (mListener != null) {
                    // getDialog() is read after dismiss, so the listener receives the dialog that
                    // has just been closed.
                    mListener.onConfirm(getDialog());
                }
                break;
            case R.id.tv_cancel:
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
                break;
            default:
                break;
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        void onCancel(BaseDialog dialog);
    }
}
