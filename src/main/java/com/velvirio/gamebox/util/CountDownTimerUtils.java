/*
 * Runs a countdown on a TextView. Each tick makes it unclickable, shows the remaining seconds with
 * the first two characters in red on a gray background. On finish it restores the "重新获取" text,
 * makes it clickable and sets a green background. The caller starts it with the inherited start().
 */
package com.velvirio.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velvirio.gamebox.R;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mbtn;
    private Context ctx;

    public CountDownTimerUtils(Context ctx, TextView mbtn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.ctx = ctx;
        this.mbtn = mbtn;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mbtn.setClickable(false);
        // Integer division truncates: 59,400 ms left shows 59 seconds.
        mbtn.setText("剩余" + millisUntilFinished / 1000 + "秒");
        mbtn.setBackgroundResource(R.color.common_gray_1);
        SpannableString spannableString = new SpannableString(mbtn.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(ctx.getResources().getColor(R.color.common_red));
        // The span covers characters 0 and 1, the "剩余" prefix, so the number keeps the default
        // text color.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mbtn.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mbtn.setText("重新获取");
        mbtn.setClickable(true);
        mbtn.setBackgroundResource(R.color.common_green_title);
    }
}
