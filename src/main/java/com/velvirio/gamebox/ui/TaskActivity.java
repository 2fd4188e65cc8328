/*
 * Task hub screen whose cards each open another activity from onClick. Three cards open
 * TaskClassifyActivity with taskType 1, 2 or 3, and the sign and game cards open QianDaoActivity
 * and TaskTryActivity. Only the cl_new card is started for a result. When it returns code 28,
 * onActivityResult passes code 30 to this screen's own caller and closes the screen.
 */
package com.velvirio.gamebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.velvirio.gamebox.R;

public class TaskActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ConstraintLayout cl_game, cl_daily, cl_sign, cl_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task);
        initView();

        // Applied after setContentView; gives a transparent status bar with light rather than dark
        // icons and text.
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_transparent)
                .statusBarDarkFont(false)
                .init();
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cl_daily = findViewById(R.id.cl_daily);
        cl_new = findViewById(R.id.cl_new);
        cl_sign = findViewById(R.id.cl_sign);
        cl_game = findViewById(R.id.cl_game);
        cl_daily.setOnClickListener(this);
        cl_new.setOnClickListener(this);
        cl_sign.setOnClickListener(this);
        cl_game.setOnClickListener(this);
        findViewById(R.id.cl_medal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built up front for the three taskType cases; the sign and game cases start their own
        // intents instead.
        Intent intent = new Intent(this, TaskClassifyActivity.class);
        switch (v.getId()) {
            case R.id.cl_daily:
                intent.putExtra("taskType", 1);
                startActivity(intent);
                break;
            case R.id.cl_new:
                intent.putExtra("taskType", 2);
                // Request code 28 is the one onActivityResult checks, so this is the only card
                // whose result is handled.
                startActivityForResult(intent,28);
                break;
            case R.id.cl_medal:
                intent.putExtra("taskType", 3);
                startActivity(intent);
                break;
            case R.id.cl_sign:
                startActivity(new Intent(this, QianDaoActivity.class));
                break;
            case R.id.cl_game:
                startActivity(new Intent(this, TaskTryActivity.class));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request and result codes must be 28; any other result, including cancellation,
        // leaves this screen open.
        if (requestCode==28&&resultCode==28){
            setResult(30);
            finish();
        }
    }
}
