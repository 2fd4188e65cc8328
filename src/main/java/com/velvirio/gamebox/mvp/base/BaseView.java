/*
 * View helper that inflates a layout, binds ButterKnife fields to it and then calls initData. It
 * also manages one reusable loading dialog and shows short toasts. The constructor's Context
 * drives both inflation and toasts. The dialog is created or reused by showLoadingView, hidden by
 * dismissLoadingView, and dropped by onViewDestroy.
 */
package com.velvirio.gamebox.mvp.base;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.DialogUtils;

public abstract class BaseView implements IBaseView {
    /**
     * Read only when showLoadingView first builds a dialog. Calling setHasBack after that does not
     * change the existing dialog.
     */
    private boolean mHasBack = false;

    public Context mContext;
    protected BaseActivity mActivity;
    /**
     * Either injected by setDialog or created lazily by showLoadingView. It is reused across calls
     * until onViewDestroy clears it.
     */
    private Dialog mDialog;
    protected LayoutInflater mInflater;
    protected View mView;

    public BaseView(Context context) {
        if (context != null) {
            mContext = context;
            // mActivity stays null when the context is not a BaseActivity.
            if (mContext instanceof BaseActivity) {
                mActivity = (BaseActivity) mContext;
            }
            mInflater = LayoutInflater.from(mContext);
        }
    }

    public void setHasBack(boolean hasBack) {
        mHasBack = hasBack;
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public abstract void setPresenter(BasePresenter presenter);

    @Override
    public View obtainRootView(int layoutId) {
        // Inflated without a parent, so the layout root's layout params are not resolved against a
        // container.
        mView = mInflater.inflate(layoutId, null);
        // Binding runs before initData, so bound fields are ready when initData uses them.
        ButterKnife.bind(this, mView);
        initData();
        return mView;
    }

    @Override
    public void showLoadingView(String msg) {
        if (mDialog == null) {
            mDialog = DialogUtils.getDialogLoading(mContext, msg, mHasBack);
            mDialog.show();
        } else {
            // When the dialog is reused, a null or empty msg keeps the previous text. A non-empty
            // msg replaces the text of the view with id text, which must exist in the dialog's
            // layout.
            if (!TextUtils.isEmpty(msg)) {
                TextView textView = (TextView) mDialog.findViewById(R.id.text);
                textView.setText(msg);
            }
            // Skips show when the dialog is already visible.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void dismissLoadingView() {
        // Dismisses only a showing dialog and keeps the object for the next showLoadingView.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewDestroy() {
        // Dismisses a showing dialog and drops the reference so the next showLoadingView builds
        // a new dialog.
        if (mDialog != null) {
            dismissLoadingView();
            mDialog = null;
        }
    }

    protected <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }
}
