/*
 * Daily sign-in screen. Tapping tv_sign starts the login flow if nobody is logged in; otherwise it
 * calls signIn on the server and shows the server's message. A success disables the button for the
 * rest of this screen's life.
 */
package com.velvirio.gamebox.ui;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.ABCResult;
import com.velvirio.gamebox.network.NetWork;
import com.velvirio.gamebox.network.OkHttpClientManager;
import com.velvirio.gamebox.util.Constant;
import com.velvirio.gamebox.util.LoginUtils;

import okhttp3.Request;

/**
 * 每日签到: one sign-in a day earns points; the server refuses a second one.
 */
public class QianDaoActivity extends BaseActivity {
    private TextView tvSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiandao);
        initTitle("每日签到");
        tvSign = findViewById(R.id.tv_sign);
        tvSign.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // Constant.mIsLogined is the shared login state. Without a login, the login flow starts
        // and no request is made.
        if (!Constant.mIsLogined) {
            LoginUtils.loginClick(context);
            return;
        }
        NetWork.getInstance().signIn(new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onResponse(ABCResult result) {
                if (result == null) return;
                // The server's b text is shown whatever a holds, so a refused second sign-in
                // explains itself.
                Toast.makeText(context, result.getB(), Toast.LENGTH_SHORT).show();
                if ("1".equals(result.getA())) {
                    tvSign.setText("今日已签到");
                    // Disabling the button stops repeat taps; reopening the screen enables it
                    // again, and the server then decides.
                    tvSign.setEnabled(false);
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(context, "签到失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
