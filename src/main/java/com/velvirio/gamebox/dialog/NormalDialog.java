/*
 * Generic confirm dialog as a DialogFragment whose title, message, button labels and cancel rules
 * all come from its arguments Bundle. onAttach keeps the context and inflater. onCreateDialog
 * reads the two cancel flags, inflates the layout and sizes the window. onActivityCreated then
 * binds the views with ButterKnife and fills or hides them from the same Bundle. Button taps go to
 * the BtnLister set with setLister, and the fragment does not dismiss itself.
 */
package com.velvirio.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.CommonUtils;

public class NormalDialog extends DialogFragment {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_line)
    View mTitleLine;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.cancle)
    TextView mCancle;
    @BindView(R.id.sure)
    TextView mSure;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    /**
     * Set in onAttach; onCreateDialog relies on both, so the fragment must be attached before the
     * dialog is built.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private View mRootView;
    /**
     * Read from the argument keys "canclelable" and "outcancle"; a missing Bundle or key leaves
     * both false, so neither back nor an outside touch closes the dialog.
     */
    private boolean mCanclable;
    private boolean mOutCanclable;
    private NormalDialog.BtnLister mBtnLister;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setLister(NormalDialog.BtnLister lister) {
        mBtnLister = lister;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCanclable = bundle.getBoolean("canclelable");
            mOutCanclable = bundle.getBoolean("outcancle");
        }
        Dialog dialog = new Dialog(mContext, R.style.dialog);
        mRootView = mInflater.inflate(R.layout.dialog_normal, null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(mOutCanclable);
        // Set on the fragment, which passes it on to the dialog when the activity is created.
        setCancelable(mCanclable);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width from CommonUtils less dip2px of 80, which leaves a margin
        // around the dialog; the height follows the content.
        params.width = CommonUtils.getScreenWith(mContext) - CommonUtils.dip2px(mContext, 80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding happens here, after onCreateDialog has created mRootView; the annotated fields
        // above stay null until this runs.
        ButterKnife.bind(this, mRootView);

        Bundle bundle = getArguments();
        if(bundle != null){
            String title = bundle.getString("title");
            String content = bundle.getString("content");
            String cancle = bundle.getString("cancle");
            String sure = bundle.getString("sure");

            // A null or empty title hides both the title and its divider line.
            if(TextUtils.isEmpty(title)){
                mTitle.setVisibility(View.GONE);
                mTitleLine.setVisibility(View.GONE);
            }else{
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
                mTitleLine.setVisibility(View.VISIBLE);
            }

            // With no content, the message view keeps whatever text the layout gives it.
            if(!TextUtils.isEmpty(content)){
                mContent.setText(content);
            }

            if(TextUtils.isEmpty(cancle)){
                mCancle.setVisibility(View.GONE);
                mBottomLine.setVisibility(View.GONE);
            }else{
                mCancle.setText(cancle);
                mCancle.setVisibility(View.VISIBLE);
                mBottomLine.setVisibility(View.VISIBLE);
            }

            // This runs after the cancel block and sets the bottom line again, so the line's
            // visibility ends up following the sure label alone: a cancel label "No" with no sure
            // label leaves the line hidden.
            if(TextUtils.isEmpty(sure)){
                mSure.setVisibility(View.GONE);
                mBottomLine.setVisibility(View.GONE);
            }else{
                mSure.setText(sure);
                mSure.setVisibility(View.VISIBLE);
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each tap only forwards to the listener; closing the dialog is left to the BtnLister.
     */
    @OnClick({R.id.cancle, R.id.sure})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                mBtnLister.cancle();
                break;
            case R.id.sure:
                mBtnLister.sure();
                break;
        }
    }

    public interface BtnLister {
        void cancle();

        void sure();
    }
}
