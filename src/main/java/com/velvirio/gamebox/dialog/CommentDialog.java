/*
 * Builds a non-cancelable comment-entry dialog on BaseDialogFragment.Builder and hands the typed
 * text to an OnListener when confirm is pressed.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Util;

public class CommentDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private EditText etInput;
    private TextView btnConfirm;
    private View viewClose;

    private OnListener mListener;

    public CommentDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.dialog_comment);
        etInput = findViewById(R.id.et_input);
        btnConfirm = findViewById(R.id.btn_confirm);
        viewClose = findViewById(R.id.view_close);

        btnConfirm.setOnClickListener(this);
        viewClose.setOnClickListener(this);

        setCancelable(false);
    }

    /**
     * Returns this so it chains after the constructor; with no listener set, confirm only closes
     * the dialog.
     */
    public CommentDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }



    @Override
    public void onClick(View v) {
        // Any click, on confirm or close, dismisses first. An empty confirm therefore still closes
        // the dialog, shows only the toast and skips the listener.
        dismiss();
        if (v.getId() == R.id.btn_confirm) {
            if (etInput.getText().toString().length() == 0) {
                Util.toast(getActivity(), "评论不能为空");
                return;
            }
            if (mListener != null) {
                mListener.onConfirm(etInput.getText().toString());
            }
        }
    }

    public interface OnListener {

        void onConfirm(String content);

    }
}
