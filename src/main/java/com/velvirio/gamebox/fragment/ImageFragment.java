/*
 * Shows one image from the URL passed in its arguments, using the lazy-load hooks of
 * BaseLazyLoadFragment. initView finds the ImageView and wires the tap; initData then loads the
 * URL into it with Glide. That order matters, because initData uses the view field that initView
 * sets.
 */
package com.velvirio.gamebox.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.ui.video.BaseLazyLoadFragment;

/**
 * One full-screen image of ImageActivity's pager; a tap closes the viewer.
 */
public class ImageFragment extends BaseLazyLoadFragment {

    /**
     * Assigned in initView; initData reads it, so it is null until initView has run.
     */
    private ImageView ivImage;

    /**
     * Stores the URL under the key "url", the same key initData reads back.
     */
    public static ImageFragment getInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        ivImage = findViewById(R.id.iv_image);
        // Finishes the host activity itself, not just this page, so one tap on any image leaves
        // the whole viewer.
        ivImage.setOnClickListener(v -> getAttachActivity().finish());
    }

    @Override
    protected void initData() {
        // The same default picture is shown while loading and if loading fails, so the page is
        // never blank.
        Glide.with(this).load(getArguments().getString("url")).placeholder(R.mipmap.wancms_default_pic)
                .error(R.mipmap.wancms_default_pic).into(ivImage);
    }
}
