/*
 * Non-cancelable form for changing the password. The constructor inflates the layout, finds the
 * old and new password fields plus the close and confirm views, and sends their clicks to onClick.
 * Confirm passes both entries to the OnListener from setListener only when each has at least six
 * characters, then dismisses; close just dismisses.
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
 * 密码修改Dialog
 */

public class PasswordDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private ImageView ivClose;
    private TextView btnConfirm;
    private EditText etNew;
    private EditText etOld;
    private OnListener mListener;

    public PasswordDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_password);

        etNew = findViewById(R.id.et_new);
        etOld = findViewById(R.id.et_old);
        ivClose = findViewById(R.id.iv_close);
        btnConfirm = findViewById(R.id.btn_confirm);

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setCancelable(false);
    }

    public PasswordDialog setListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Both lengths are checked: an old "123456" with a new "12345" fails, keeping the
                // dialog open behind the toast. The two contents are not compared.
                if (etOld.getText().toString().length() < 6 || etNew.getText().toString().length() < 6) {
                    Util.toast(getContext(), "密码长度不少于六位");
                    return;
                }
                if (mListener != null) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    mListener.onConfirm(getDialog(), etOld.getText().toString(), etNew.getText().toString());
                }
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    public interface OnListener {
        void onConfirm(BaseDialog dialog, String oldPassword, String newPassword);
    }
}
