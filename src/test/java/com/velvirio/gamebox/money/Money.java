package com.velvirio.gamebox.money;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.util.Constant;

import org.robolectric.shadows.ShadowToast;

/** Shared steps of the money tests: a signed-in seed user, toasts, and rows of a list. */
final class Money {

    /** What CommonUtils.loginSuccess leaves behind for the seed user xiaoming. */
    static void login() {
        Constant.mIsLogined = true;
        Constant.mId = "10001";
        Constant.mUserName = "xiaoming";
        Constant.mBindPhone = "13800000001";
    }

    static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Lays the list out so its rows exist, and returns row i (null while it has fewer rows). */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private Money() {
    }
}
