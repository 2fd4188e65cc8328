/*
 * Implements all three ViewPager page-change callbacks as empty bodies, so subclasses override
 * only those they need.
 */
package com.velvirio.gamebox.util;

import androidx.viewpager.widget.ViewPager;

/**
 * view pager滚动监听
 */
public abstract class OnPagerChangeListenerImp implements ViewPager.OnPageChangeListener
{
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

}
