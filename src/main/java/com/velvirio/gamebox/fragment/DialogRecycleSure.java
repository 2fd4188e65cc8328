/*
 * Shows a confirmation dialog for an instant recycle sale. It displays the earning from its
 * arguments, sends a verification-code request, and passes the entered code to the host through
 * OnSellListener. Ticking the seller notice makes the confirm button active and clickable, and
 * unticking makes it inactive. Confirm also checks the box before calling the listener, and the
 * listener must be set with setListener first. Sending a code needs no ticked box, but it starts a
 * 60-second BtnSendTimer that blocks further sends until the countdown ends. Confirm does not
 * check the length of the code.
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
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.util.Constant;

import okhttp3.Request;

/**
 * 秒回收出售弹窗
 */
public class DialogRecycleSure extends DialogFragment implements View.OnClickListener {
    /**
     * Bundle key for the earning amount; when the key is missing, earning stays 0.
     */
    public static final String TAG_EARNING = "EARNING";
    private int earning = 0;//收益
    private Button btnSend, btnCancel, btnSure;
    private EditText editYzm;
    private TextView textEarning;
    private CheckBox checkKnow;

    /**
     * The class name is used as the fragment tag when the dialog is shown.
     */
    public static DialogRecycleSure showDialog(FragmentTransaction transaction, Bundle bundle) {
        DialogRecycleSure instance = generateInstance(bundle);
        instance.show(transaction, DialogRecycleSure.class.getName());
        return instance;
    }

    public static DialogRecycleSure generateInstance(Bundle bundle) {
        DialogRecycleSure instance = new DialogRecycleSure();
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
        // Timer for 60000 ms with 1000 ms ticks, created once and cancelled in onDestroy.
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
        View view = inflater.inflate(R.layout.fragment_dialog_recycle_sure, container, false);
        // Removes the title bar; this must happen before the dialog's content is shown.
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
        // The window takes the display width and keeps its current height; this is done in
        // onStart, once the dialog's window exists.
        window.setLayout(metrics.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    /**
     * Set only by setListener and held in memory, so it is null until the host sets it.
     */
    private OnSellListener listener;
    private BtnSendTimer mBtnSendTimer;

    private void initViews(View view) {
        textEarning = view.findViewById(R.id.text_earning);
        // For example, an earning of 300 shows "本次出售可得300平台币".
        textEarning.setText(String.format("本次出售可得%d平台币", earning));
        btnSend = view.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSure = view.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(this);
        editYzm = view.findViewById(R.id.edit_yzm);
        checkKnow = view.findViewById(R.id.check_know);

        // Only a change of the box fires this, so before the first tick btnSure keeps whatever
        // state the layout gives it.
        checkKnow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnSure.setBackgroundResource(R.drawable.bt_bc_active);
                btnSure.setClickable(true);
            } else {
                btnSure.setBackgroundResource(R.drawable.bt_bc_inactive);
                btnSure.setClickable(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                // Unlike the free-trade dialog, sending does not require the notice to be ticked.
                // The countdown starts right after the request is queued.
                getYZM();
                mBtnSendTimer.start();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // Confirm is checked again here because setClickable(false) only affects clicks
                // that come from the UI.
                if (checkKnow.isChecked()) {
                    // Any code text is passed on, even an empty string, because the dialog checks
                    // no length.
                    listener.onSell(editYzm.getText().toString());
                } else {
                    Toast.makeText(getContext(), "请同意卖家须知", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    //发送验证码
    private void getYZM() {
        // Requests a code for Constant.mId; a successful send is silent.
        NetWork.getInstance().requestDealsellYZM(Constant.mId, new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                CommonUtils.showToast("验证码发送失败");
            }

            @Override
            public void onResponse(ABCResult response) {
                // A status of "error" shows the message the server put in B.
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
     * The host implements this to receive the code typed in editYzm.
     */
    public interface OnSellListener {
        void onSell(String yzm);
    }

    /**
     * An inner class, so it can update btnSend while the countdown runs.
     */
    class BtnSendTimer extends CountDownTimer {

        public BtnSendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnSend.setClickable(false);
            btnSend.setBackgroundResource(R.drawable.bt_bc_inactive);
            // Remaining milliseconds are cut down to whole seconds, so 45500 becomes "45秒".
            btnSend.setText(String.format("%d秒", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the send button once the 60 seconds have passed.
            btnSend.setClickable(true);
            btnSend.setBackgroundResource(R.drawable.bt_bc_active);
            btnSend.setText("发送验证码");
        }
    }
}
