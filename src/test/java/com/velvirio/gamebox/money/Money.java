package com.velvirio.gamebox.money;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvirio.gamebox.util.Constant;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared steps of the money tests: a signed-in seed user, toasts, and rows of a list. */
final class Money {

    /** What CommonUtils.loginSuccess leaves behind for the seed user xiaoming. */
    static void login() {
        Constant.mIsLogined = true;
        Constant.mId = "10001";
        Constant.mUserName = "xiaoming";
        Constant.mBindPhone = "13800000001";
    }

    /**
     * Lets the main looper's clock run (refresh animations post delayed work) while background
     * replies arrive, until the condition holds; false after about 5 s.
     */
    static boolean idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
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
