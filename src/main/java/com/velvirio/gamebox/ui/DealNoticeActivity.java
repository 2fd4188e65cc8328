/*
 * Shows a static notice page whose only control is a close button. startSelf opens it with an
 * explicit intent carrying no extras, and onCreate applies the toolbar helper, the layout and, on
 * newer Android versions, full-screen status bar flags in that order.
 */
package com.velvirio.gamebox.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.util.APPUtil;

public class DealNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageLeft;

    public static void startSelf(Context context) {
        context.startActivity(new Intent(context, DealNoticeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APPUtil.settoolbar(getWindow(), this);

        setContentView(R.layout.activity_deal_notice);

        // Android 6.0 及以上：内容延伸到状态栏下，并使用深色状态栏图标
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // setSystemUiVisibility replaces the whole flag set, so any system UI flags set
            // earlier on the decor view, including by settoolbar, give way to these two.
            decorView.setSystemUiVisibility(option);
        }

        initViews();
    }

    private void initViews() {
        imageLeft = (ImageView) findViewById(R.id.image_finish);
        imageLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_finish:
                finish();
                break;
            default:
                break;
        }
    }
}
