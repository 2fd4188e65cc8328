/*
 * Binds or unbinds the user's phone number with an SMS verify code in one non-cancelable dialog.
 * It starts in BINDING mode; setPhoneNumber fills in the current number, locks the field and
 * switches the labels and type to UNBINDING. The countdown button requests a code through NetWork,
 * and its callback resets the countdown on failure. Confirm checks both fields, starts bind or
 * unbind on an AsyncTask and dismisses at once. On a successful reply, the task updates
 * Constant.mBindPhone, saves it through Util.saveBindPhone and calls the OnListener.
 */
package com.velvirio.gamebox.dialog;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.BindResult;
import com.velvirio.gamebox.domain.CancelBind;
import com.velvirio.gamebox.domain.YzmResult;
import com.velvirio.gamebox.network.GetDataImpl;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;
import com.velvirio.gamebox.view.CountdownView;

import okhttp3.Request;

/**
 * 手机绑定Dialog
 */

public class PhoneDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    /**
     * Values for type; onClick compares against them to pick both the verify request and the
     * confirm action.
     */
    public static int BINDING = 1;
    public static int UNBINDING = 2;
    private int type = BINDING;
    private TextView tvTitle;
    private EditText etPhone;
    private EditText etVerify;
    private CountdownView btnVerify;
    private TextView btnConfirm;
    private ImageView ivClose;
    /**
     * Kept for Util.saveBindPhone, which is called after the dialog has already been dismissed.
     */
    private FragmentActivity mActivity;
    private OnListener mListener;

    public PhoneDialog(FragmentActivity activity) {
        super(activity);
        mActivity = activity;
        setContentView(R.layout.dialog_phone_bind);

        tvTitle = findViewById(R.id.tv_title);
        etPhone = findViewById(R.id.et_phone);
        etVerify = findViewById(R.id.et_verify);
        btnVerify = findViewById(R.id.btn_verify);
        btnConfirm = findViewById(R.id.btn_confirm);
        ivClose = findViewById(R.id.iv_close);

        btnVerify.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * Call this before showing the dialog to unbind an existing number; without it the dialog
     * binds whatever number is typed.
     */
    public PhoneDialog setPhoneNumber(String phoneNumber) {
        etPhone.setText(phoneNumber);
        etPhone.setFocusable(false);
        tvTitle.setText("解绑手机");
        btnConfirm.setText("解绑");
        this.type = UNBINDING;
        return this;
    }

    public PhoneDialog setOnListener(OnListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_verify:
                if (type == BINDING) {
                    // Binding sends the typed phone with no format check, while the unbind request
                    // sends no number at all.
                    getBindVerifyCode(etPhone.getText().toString());
                } else {
                    getUnbindVerifyCode();
                }
                break;
            case R.id.btn_confirm:
                // Only lengths are checked, not digits: "1380013800" (10 characters) is refused,
                // while any 11-character text passes. In unbinding mode the number comes from
                // setPhoneNumber.
                if (etPhone.getText().toString().length() != 11) {
                    Util.toast(getContext(), "手机号码格式不正确");
                    return;
                }
                if (etVerify.getText().toString().length() != 6) {
                    Util.toast(getContext(), "验证码格式不正确");
                    return;
                }
                if (type == BINDING) {
                    bind(etPhone.getText().toString(), etVerify.getText().toString());
                } else {
                    unbind(etVerify.getText().toString());
                }
                // dismiss runs right after the task starts, so the outcome arrives by toast and
                // through the listener after the dialog is gone.
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * 获取解绑验证码
     */
    private void getUnbindVerifyCode() {
        NetWork.getInstance().requestYzmbindUrl("7", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // Resetting the countdown lets the user request a code again at once.
                btnVerify.resetState();
            }

            @Override
            public void onResponse(YzmResult response) {
                if (response == null) {
                    btnVerify.resetState();
                    return;
                }
                // Unlike the bind request, this shows the server message on success as well; only
                // a result other than "1" resets the countdown.
                Util.toast(getContext(), response.getB());
                if (!"1".equals(response.getA())) {
                    btnVerify.resetState();
                }
            }
        });
    }

    /**
     * 获取手机绑定验证码
     */
    private void getBindVerifyCode(String phone) {
        NetWork.getInstance().requestYzmUrl(phone, "1", new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                btnVerify.resetState();
            }

            @Override
            public void onResponse(YzmResult response) {
                if (response == null) {
                    btnVerify.resetState();
                    return;
                }
                // Here a reply whose A is "1" stays silent and the countdown keeps running; any
                // other value shows the message and resets it.
                if (!"1".equals(response.getA())) {
                    Util.toast(getContext(), response.getB());
                    btnVerify.resetState();
                }
            }
        });
    }

    /**
     * 绑定手机
     */
    private void bind(String phone, String yzm) {
        new AsyncTask<Void, Void, BindResult>() {

            @Override
            protected BindResult doInBackground(Void... params) {
                // Runs off the main thread; the user id comes from Constant.mId and the code from
                // the confirm step.
                return GetDataImpl.getInstance(getContext()).getBindingUrl(
                        Constant.mId, phone, yzm);
            }

            @Override
            protected void onPostExecute(BindResult result) {
                super.onPostExecute(result);
                // A null result ends quietly, with no toast and no listener call.
                if (result == null) {
                    return;
                }

                Util.toast(getContext(), result.getB());
                if (!"1".equals(result.getA())) {
                    return;
                }
                // Stored both in memory and through Util.saveBindPhone before the listener is
                // told, so the listener already sees the new number.
                Constant.mBindPhone = phone;
                Util.saveBindPhone(mActivity, phone);
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        }.execute();
    }

    /**
     * 解绑手机
     */
    private void unbind(String yzm) {
        new AsyncTask<Void, Void, CancelBind>() {

            @Override
            protected CancelBind doInBackground(Void... params) {
                return GetDataImpl.getInstance(getContext()).getcancelBindingUrl(yzm);
            }

            @Override
            protected void onPostExecute(CancelBind result) {
                super.onPostExecute(result);
                if (result == null) {
                    return;
                }

                Util.toast(getContext(), result.getB());
                if (!"1".equals(result.getA())) {
                    return;
                }
                // An empty string marks that no phone is bound, both in memory and in storage.
                Constant.mBindPhone = "";
                Util.saveBindPhone(mActivity, "");
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        }.execute();
    }

    public interface OnListener{
        void onConfirm();
    }
}
