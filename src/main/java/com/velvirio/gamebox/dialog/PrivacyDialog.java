/*
 * Non-cancelable privacy consent prompt with four tappable texts. The leave and accept texts both
 * dismiss the dialog and then call onFinish or onConfirm on the listener. The user agreement and
 * privacy texts open a web page from HttpUrl and leave the dialog showing. Since the dialog is set
 * non-cancelable, it is closed through the leave or accept tap.
 */
package com.velvirio.gamebox.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.network.HttpUrl;
import com.velvirio.gamebox.util.Util;

public class PrivacyDialog extends BaseDialogFragment.Builder<BaseDialogFragment.Builder> implements View.OnClickListener {

    private TextView tvOut;
    private TextView tvKnow;
    private TextView tvUser;
    private TextView tvPrivacy;

    private OnListener mListener;

    public PrivacyDialog(FragmentActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_privacy);

        tvOut = findViewById(R.id.tv_out);
        tvKnow = findViewById(R.id.tv_know);
        tvUser = findViewById(R.id.tv_user);
        tvPrivacy = findViewById(R.id.tv_privacy);

        tvOut.setOnClickListener(this);
        tvKnow.setOnClickListener(this);
        tvUser.setOnClickListener(this);
        tvPrivacy.setOnClickListener(this);
        setCancelable(false);
    }

    /**
     * Returns this for chaining; with no listener set, leave and accept only dismiss.
     */
    public PrivacyDialog setListener(OnListener listener) {
        this.mListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_out:
                dismiss();
                if (mListener != null) {
                    mListener.onFinish();
                }
                break;
            case R.id.tv_know:
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
                break;
            case R.id.tv_user:
                // There is no dismiss here, so after reading the agreement the user comes back to
                // the same choice.
                Util.openWeb(getContext(), "用户协议", HttpUrl.agreement_url);
                break;
            case R.id.tv_privacy:
                Util.openWeb(getContext(), "隐私协议", HttpUrl.privacy_url);
                break;
        }
    }

    public interface OnListener{
        void onConfirm();
        void onFinish();
    }
}
