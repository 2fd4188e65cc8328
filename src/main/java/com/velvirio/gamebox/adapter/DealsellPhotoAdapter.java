/*
 * Binds the photo grid for a sale listing, where each entry is either a default tile or a chosen
 * picture. Items come from the caller and are read without a null check.
 */
package com.velvirio.gamebox.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.domain.DealsellPhotoBean;

import java.util.List;

/**
 * 出售游戏图片适配器
 */
public class DealsellPhotoAdapter extends BaseQuickAdapter<DealsellPhotoBean, BaseViewHolder> {
    public DealsellPhotoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DealsellPhotoBean item) {
        // Flag 1 marks the default tile: the delete icon is hidden and a fixed default image is
        // shown. Any other flag shows the delete icon and loads the item's path with Glide.
        if (item.getFlag() == 1) {
            helper.setGone(R.id.image_delete, true);
            helper.setImageResource(R.id.image_photo, R.mipmap.deal_photo_default);
        } else {
            helper.setGone(R.id.image_delete, false);
            ImageView imageView = helper.getView(R.id.image_photo);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
    }
}
