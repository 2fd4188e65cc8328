/*
 * Shows picked images as square tiles, four to a row. One item type, -1, is shown as an add-photo
 * tile with no delete icon and square corners. Other items load their image path through Glide
 * into a rounded view with the delete icon visible. Tile and image sizes are worked out once from
 * the screen width in the constructor and applied to every bound row.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velvirio.gamebox.R;
import com.velvirio.gamebox.bean.ImageBean;
import com.velvirio.gamebox.util.CommonUtils;
import com.velvirio.gamebox.weight.SynthesizedImageView;

import java.util.List;

/**
 * 图片列表
 */
public class ImageAdapter extends BaseQuickAdapter<ImageBean,BaseViewHolder> {


    /**
     * These are pixel sizes, worked out once, so rows keep these sizes even if the screen width
     * changes later.
     */
    private int mItemWith,mImgWith;

    public ImageAdapter(List<ImageBean>data,Context context){
        super(R.layout.item_imge,data);
        // For example, a 1080-pixel-wide screen at density 3 gives (1080 − 120) / 4 = 240 for the
        // tile, and 240 − 60 = 180 for the image.
        mItemWith = ( CommonUtils.getScreenWith(context) - CommonUtils.dip2px(context,40))/4;
        mImgWith = mItemWith -  CommonUtils.dip2px(context,20);
        //每个item宽度=（屏幕宽度-divider-左右padding）/4，4个itme整好排满
    }
    @Override
    protected void convert(final BaseViewHolder helper, ImageBean item) {
        ConstraintLayout consOut = helper.getView(R.id.cons_out);
        SynthesizedImageView img = helper.getView(R.id.img);
        ImageView deleteImg = helper.getView(R.id.delete_img);
        // The tile and the image are both forced square on every bind, since the layout's own
        // sizes are replaced.
        ViewGroup.LayoutParams outLayoutParams  = consOut.getLayoutParams();
        outLayoutParams.width = mItemWith;
        outLayoutParams.height = mItemWith;
        ViewGroup.LayoutParams imgParams  = img.getLayoutParams();
        imgParams.width = mImgWith;
        imgParams.height = mImgWith;
        if(item!=null){
            // 类型为 -1 时显示“添加图片”按钮
            if(item.getType() == -1){
                deleteImg.setVisibility(View.GONE);
                // A radius of 0 keeps the add-photo icon unclipped. This also resets a recycled
                // tile that was rounded before.
                img.setRadius(0);
                img.setImageResource(R.drawable.icon_more_photo);
            }else{
                deleteImg.setVisibility(View.VISIBLE);
                //设置圆角半径
                img.setRadius(CommonUtils.dip2px(getContext(),8));
                Glide.with(getContext()).
                        load(item.getImgPath()).
                        error(R.drawable.default_img)
                        .placeholder(R.drawable.default_img)
                        .into(img);
            }
        }else{
            // A null item still shows a rounded default picture and the delete icon, the same as a
            // normal item.
            img.setImageResource(R.drawable.default_img);
            deleteImg.setVisibility(View.VISIBLE);
            //设置圆角半径
            img.setRadius(CommonUtils.dip2px(getContext(),8));
        }
    }
}
