/*
 * Wraps a dialog that a Builder has already built in a DialogFragment. Builder.show creates a
 * fresh fragment, hands it the dialog and the cancel flag, and shows it. onCreateDialog then
 * returns that same dialog instead of building a new one.
 */
package com.velvirio.gamebox.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Shows a Builder's dialog as a DialogFragment on the activity's support fragment manager, so
 * the dialog follows the activity's lifecycle.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Set only by Builder.show. It is not saved in any state, so a fragment that the system
     * recreates finds it null.
     */
    private BaseDialog mDialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (mDialog == null) {
            // Recreated by the system without its Builder: there is nothing to show.
            dismissAllowingStateLoss();
            // The base dialog is returned only to satisfy the contract, since the fragment is
            // already dismissing.
            return super.onCreateDialog(savedInstanceState);
        }
        return mDialog;
    }

    /**
     * Subclasses set the content in their constructor: setContentView first, then findViewById.
     * show() displays the dialog; dismiss() closes it.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final FragmentActivity mActivity;
        private final BaseDialog mDialog;
        private View mContentView;
        /**
         * Kept here as well as on the dialog, because the fragment applies its own cancelable flag
         * to its dialog and would otherwise reset it to true.
         */
        private boolean mCancelable = true;
        private BaseDialogFragment mFragment;

        public Builder(FragmentActivity activity) {
            mActivity = activity;
            mDialog = new BaseDialog(activity);
        }

        /**
         * Inflates at once, so findViewById works right after.
         */
        public B setContentView(@LayoutRes int layoutId) {
            mDialog.setContentView(layoutId);
            // The first child of android.R.id.content is the root of the inflated layout.
            // findViewById reads from it, so calling findViewById before setContentView fails on a
            // null content view.
            mContentView = ((ViewGroup) mDialog.findViewById(android.R.id.content)).getChildAt(0);
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            mDialog.setCancelable(cancelable);
            return (B) this;
        }

        public void show() {
            mFragment = new BaseDialogFragment();
            mFragment.mDialog = mDialog;
            mFragment.setCancelable(mCancelable);
            // The tag is the Builder subclass name. Each show makes a new fragment around the same
            // dialog.
            mFragment.show(mActivity.getSupportFragmentManager(), getClass().getName());
        }

        public void dismiss() {
            // Before show there is no fragment, so dismiss does nothing.
            if (mFragment != null) {
                mFragment.dismissAllowingStateLoss();
            }
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public FragmentActivity getActivity() {
            return mActivity;
        }

        public Context getContext() {
            return mActivity;
        }
    }
}
