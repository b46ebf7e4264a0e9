/*
 * Keeps a SlideShowViewNew2's currentItem in step with the page the pager selects, and marks the
 * matching indicator dot red and every other dot white.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.ViewPager;

import com.zentezo.happymum.R;

/**
 * 更改当前热门海报的索引以及索引圆点的背景色(选中点)
 */

class SlideShowNew2PageListener implements ViewPager.OnPageChangeListener {
    final SlideShowViewNew2 slideShowNew2;

    SlideShowNew2PageListener(SlideShowViewNew2 slideShowNew2) {
        this.slideShowNew2 = slideShowNew2;
    }

    @Override
    public void onPageSelected(int currItem) {
        // Stores the raw page index before wrapping, so the auto-play handler continues from the
        // page the user chose.
        slideShowNew2.currentItem = currItem; // 设置当前轮播位置
        // The page index may exceed the image count, so it is reduced for the dots: page 7 with 3
        // images lights dot 1.
        currItem = currItem % slideShowNew2.viewPager.getImageViewUrlLists().size();
        for (int j = 0; j < slideShowNew2.points.getChildCount(); j++) {// 更改小圆点
            slideShowNew2.points.getChildAt(j).setBackgroundResource(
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
