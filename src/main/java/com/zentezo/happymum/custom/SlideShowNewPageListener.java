/*
 * Keeps a SlideShowViewNew's currentIndex in step with the page the pager selects and logs it. It
 * also marks the matching indicator dot red and every other dot white.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.ViewPager;

import com.zentezo.happymum.R;
import com.zentezo.happymum.utils.LogUtils2;

/**
 * 更改当前热门海报的索引以及索引圆点的背景色(选中点)
 */

class SlideShowNewPageListener implements ViewPager.OnPageChangeListener {
    final SlideShowViewNew slideShowNew;

    SlideShowNewPageListener(SlideShowViewNew slideShowNew) {
        this.slideShowNew = slideShowNew;
    }

    @Override
    public void onPageSelected(int currItem) {
        // Keeps the raw, unwrapped page index so the view continues counting from the selected
        // page.
        slideShowNew.currentIndex = currItem; // 设置当前轮播位置
        LogUtils2.logInfo("currentIndex----->" + slideShowNew.currentIndex);

        // Reduces the page index modulo the image count to find the dot: with 4 images, page 9
        // lights dot 1.
        currItem = currItem % slideShowNew.viewPager.getImageViewUrlLists().size();
        for (int j = 0; j < slideShowNew.points.getChildCount(); j++) {// 更改小圆点
            slideShowNew.points.getChildAt(j).setBackgroundResource(
                    j == currItem ? R.drawable.wd_dot_red : R.drawable.wd_dot_white);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
