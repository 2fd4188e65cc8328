/*
 * Pages through a fixed list of ready-made views. Each page adds its view to the pager, and
 * removing the page takes it out again. The view itself is the page key.
 */
package com.velvirio.gamebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Viewpager 适配器，缓存，销毁，初始化 view
 */
public class ImgPreviewAdapter extends PagerAdapter {
    private ArrayList<View> mList;
    private Context mContext;

    public ImgPreviewAdapter(Context pContext, ArrayList<View>pList){
        this.mContext = pContext;
        this.mList = pList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The view itself is returned from instantiateItem, so matching a page is a simple
        // identity check.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup pContainer, int pPosition, Object pObject) {
        pContainer.removeView(mList.get(pPosition));
    }

    @Override
    public Object instantiateItem(ViewGroup pContainer, int pPosition) {
        // The same view object is both added and returned. A view can have only one parent, so
        // each list entry must not already be attached elsewhere.
        pContainer.addView(mList.get(pPosition));
        return mList.get(pPosition);
    }
}
