/*
 * Same countdown as CountDownTimerUtils, but it also disables the view and switches text colors
 * instead of the background, using colors from CommonUtils.getColor.
 */
package com.velvirio.gamebox.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velvirio.gamebox.R;

//倒计时管理类
public class CountDownUtils extends CountDownTimer {

    private TextView mbtn;
    private Context mContext;

    public CountDownUtils(Context ctx, TextView mbtn, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mContext = ctx;
        this.mbtn = mbtn;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        mbtn.setClickable(false);
        // Disabling as well as making it unclickable also changes the view's state and stops it
        // taking input during the countdown.
        mbtn.setEnabled(false);
        mbtn.setTextColor(CommonUtils.getColor(R.color.color_select_6));

        mbtn.setText("剩余" + millisUntilFinished / 1000 + "秒");
        SpannableString spannableString = new SpannableString(mbtn.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.common_red));
        // Red covers only the two-character "剩余" prefix; the rest keeps color_select_6.
        spannableString.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mbtn.setText(spannableString);

    }

    @Override
    public void onFinish() {
        mbtn.setText("重新获取");
        mbtn.setEnabled(true);
        mbtn.setClickable(true);
        // Text turns white again once the view is re-enabled.
        mbtn.setTextColor(CommonUtils.getColor(R.color.colorWhite));
    }


}
