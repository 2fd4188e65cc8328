/*
 * Shows a non-cancelable entry for a new nickname, built on the BaseDialogFragment builder. The
 * constructor inflates the layout, finds the input, close and confirm views, and routes both
 * clicks to onClick. A caller attaches an OnListener with setListener, and onClick hands the typed
 * text to it only when confirm is tapped with a non-empty entry.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.Util;

/**
 * 昵称修改Dialog
 */

public class NicknameDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private ImageView ivClose;
    private TextView btnConfirm;
    private EditText etInput;
    private OnListener mListener;

    public NicknameDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_nickname);

        etInput = findViewById(R.id.et_input);
        ivClose = findViewById(R.id.iv_close);
        btnConfirm = findViewById(R.id.btn_confirm);

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * Returns this so it can be chained after the constructor; with no listener set, confirm still
     * checks the input and dismisses but reports nothing.
     */
    public NicknameDialog setListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog, except confirm with an empty nickname: that only shows
        // the toast, never reaches the listener and leaves the entry open to correct.
        if (v.getId() != R.id.btn_confirm || etInput.getText().toString().length() != 0) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Only a zero length is refused, so a nickname of spaces such as "  " (length 2)
                // passes to the listener exactly as typed.
                if(etInput.getText().toString().length()==0){
                    Util.toast(getContext(),"昵称不能为空");
                    return;
                }
                if (mListener != null) {
                    // dismiss has already been called above, so the listener runs once the entry
                    // is closing.
                    mListener.onConfirm(getDialog(), etInput.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String nickname);
    }
}
