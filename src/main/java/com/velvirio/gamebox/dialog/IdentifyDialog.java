/*
 * Real-name verification dialog in which the user enters a name and an ID number. The number is
 * checked with IDCardValidate, and only a passing pair reaches OnListener.onConfirm. Calling
 * setIdentified(true) turns the form into a read-only view: the confirm button and two divider
 * views are hidden, and the stored name and ID for Constant.mId are loaded off the main thread and
 * written into the fields.
 */
package com.velvirio.gamebox.dialog;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.CheckResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.IDCardValidate;
import com.velvirio.gamebox.util.Util;

import java.text.ParseException;

public class IdentifyDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private EditText etName;
    private EditText etID;
    private TextView btnConfirm;
    private ImageView ivClose;

    private OnListener mListener;

    public IdentifyDialog(FragmentActivity activity) {
        super(activity);

        setContentView(R.layout.dialog_identify);
        etName = findViewById(R.id.et_name);
        etID = findViewById(R.id.et_id);
        btnConfirm = findViewById(R.id.btn_confirm);
        ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        setCancelable(false);
    }

    public IdentifyDialog setListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Call after construction; false leaves the editable form unchanged. The fetch starts before
     * the views are hidden, but its result arrives later on the main thread.
     */
    public IdentifyDialog setIdentified(boolean isIdentified) {
        if (isIdentified) {
            getData();
            btnConfirm.setVisibility(View.GONE);
            getContentView().findViewById(R.id.line1).setVisibility(View.GONE);
            getContentView().findViewById(R.id.line2).setVisibility(View.GONE);
        }
        return this;
    }

    private void getData() {

        new AsyncTask<Void, Void, CheckResult>() {

            @Override
            protected CheckResult doInBackground(Void... voids) {
                // Only this call runs off the main thread; onPostExecute below runs back on it,
                // where the EditTexts can be touched.
                return GetDataImpl.getInstance(getContext()).getAuthentication(Constant.mId);
            }

            @Override
            protected void onPostExecute(CheckResult checkResult) {
                super.onPostExecute(checkResult);
                // A null result leaves the fields empty; only a result code of "1" fills them.
                if (checkResult == null) {
                    return;
                }
                if ("1".equals(checkResult.getA())) {
                    etName.setText(checkResult.getC().getRealname());
                    etID.setText(checkResult.getC().getId_card());

                    // Non-focusable fields cannot be edited, which locks in the loaded values.
                    etName.setFocusable(false);
                    etID.setFocusable(false);
                }
            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String number = etID.getText().toString();
            try {
                // A non-empty message means the number failed the check: it is toasted and the
                // method returns before dismiss, so the user can correct it. A ParseException also
                // returns and leaves the dialog open.
                String message = IDCardValidate.IDCardValidate(number);
                if (!message.equals("")) {
                    Util.toast(getContext(), message);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            if (mListener != null) {
                mListener.onConfirm(etName.getText().toString(), etID.getText().toString());
            }
        }
        // Reached on close clicks and after a valid confirm, when the listener has already run.
        dismiss();
    }

    public interface OnListener {

        void onConfirm(String name, String ID);

    }
}
