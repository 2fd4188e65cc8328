/*
 * Shows a sell-confirmation dialog that displays the earning passed in its arguments, asks the
 * server to send a verification code, and hands the typed code to the host through OnSellListener.
 * The host creates it with showDialog or generateInstance and must call setListener before the
 * user confirms, because the confirm branch calls the listener with no null check. Pressing send
 * starts a 60-second BtnSendTimer that keeps the send button disabled and shows the seconds left.
 * Confirm passes the code on only when it has at least 4 characters and the seller notice is
 * checked; the dialog does not dismiss itself after that.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.Util;

import okhttp3.Request;

/**
 * 自由交易-出售弹窗
 */
public class DialogDealSellSure extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle key for the earning amount; when the key is absent, getInt returns 0, so the dialog
     * shows 0.
     */
    public static final String TAG_EARNING = "EARNING";
    private int earning = 0;//收益
    private Button btnSend, btnCancel, btnSure;
    private EditText editYzm;
    private TextView textEarning;
    private CheckBox checkKnow;

    /**
     * The class name is the fragment tag, so the host can find a shown instance again through the
     * FragmentManager.
     */
    public static DialogDealSellSure showDialog(FragmentTransaction transaction, Bundle bundle) {
        DialogDealSellSure instance = generateInstance(bundle);
        instance.show(transaction, DialogDealSellSure.class.getName());
        return instance;
    }

    public static DialogDealSellSure generateInstance(Bundle bundle) {
        DialogDealSellSure instance = new DialogDealSellSure();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            earning = arguments.getInt(TAG_EARNING);
        }
        // One timer per dialog instance: 60000 ms in 1000 ms ticks, started on each send press and
        // cancelled in onDestroy.
        mBtnSendTimer = new BtnSendTimer(60 * 1000, 1000);
        // Recreated (after a rotation, say): the host set no listener again and nothing could take
        // the code, so the dialog closes.
        if (savedInstanceState != null && listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // The countdown stops with the dialog.
        mBtnSendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_dealsell_sure, container, false);
        // The title bar must be removed before the dialog's content is shown, which is still true
        // at onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Window window = getDialog().getWindow();
        // Widens the window to the full display width and keeps its current height; this runs in
        // onStart, when getDialog() already has a window.
        window.setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * Held only in memory and set only through setListener, so it is null until the host calls it.
     */
    private OnSellListener listener;
    private BtnSendTimer mBtnSendTimer;

    private void initViews(View view) {
        textEarning = view.findViewById(R.id.text_earning);
        // The earning fills the %d placeholder, so 500 shows as "本次出售可得500平台币".
        textEarning.setText(String.format("本次出售可得%d平台币", earning));
        btnSend = view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        editYzm = view.findViewById(R.id.edit_yzm);
        checkKnow = view.findViewById(R.id.check_know);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // The notice must be checked before a code can be requested. The countdown starts
                // at once, whether or not the request later succeeds.
                if (checkKnow.isChecked()) {
                    getYZM();
                    mBtnSendTimer.start();
                } else {
                    Util.toast(getContext(), "请先同意卖家须知");
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // Length is checked before the notice, so "123" is rejected for its length even
                // when the box is ticked.
                if (editYzm.getText().length() < 4) {
                    Util.toast(getContext(), "请填写正确的验证码");
                } else if (checkKnow.isChecked()) {
                    // Passes the raw text of the code field; the dialog stays open, and closing it
                    // is up to the listener.
                    listener.onSell(editYzm.getText().toString());
                } else {
                    Util.toast(getContext(), "请先同意卖家须知");
                }
                break;
            default:
                break;
        }
    }

    //发送验证码
    private void getYZM() {
        // Requests a code for the account in Constant.mId. Only failures produce feedback; a
        // successful send shows nothing.
        NetWork.getInstance().requestDealsellYZM(Constant.mId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.showToast("验证码发送失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                // An "error" status in A makes the toast show the server's message in B.
                if (response.getA().equals("error")) {
                    CommonUtils.showToast(response.getB());


                }
            }
        });
    }

    public void setListener(OnSellListener listener) {
        this.listener = listener;
    }

    /**
     * Callback through which the host receives the entered verification code.
     */
    public interface OnSellListener {
        void onSell(String yzm);
    }

    /**
     * An inner class, so its callbacks can reach this dialog's btnSend.
     */
    class BtnSendTimer extends CountDownTimer {

        public BtnSendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables the button again and shows whole seconds left; integer division
            // gives 59999 / 1000 = 59, shown as "59秒".
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            btnSend.setText(String.format("%d秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end of the countdown, the button is clickable again and shows its original
            // label.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }
}
