/*
 * Shows a list of image URLs, starting at a given index, using only an ImagePreviewView with no
 * presenter or model. The list and the index come from the "data" and "position" extras that
 * startSelf writes. onCreate switches the window to full screen with no title bar before setting
 * the view's layout as the content.
 */
package com.velvirio.gamebox.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.velvirio.gamebox.R;
import com.velvirio.gamebox.mvp.base.BaseActivity;
import com.velvirio.gamebox.mvp.view.ImagePreviewView;

import java.util.ArrayList;

/**
 * 图片展示界面
 */
public class ImagePreviewActivity extends BaseActivity {

    private ImagePreviewView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView. It therefore stays ahead of
        // the content call, while mView is already built during super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(mView.obtainRootView(R.layout.activity_image_preview));
    }

    @Override
    protected void initPresenters() {
        setStatusBar(false);
        ArrayList<String> urls = getIntent().getStringArrayListExtra("data");
        // Defaults to 0, the first entry, when no position is given. urls is null if "data" is
        // missing. The index reaches the view without any range check.
        int currentPos = getIntent().getIntExtra("position", 0);
        mView = new ImagePreviewView(this, urls, currentPos);
    }


    /**
     * 启动自己
     *
     * @param context
     */
    public static void startSelf(Context context, ArrayList<String> data, int position) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("position", position);
        intent.putStringArrayListExtra("data", data);
        context.startActivity(intent);
    }

}
