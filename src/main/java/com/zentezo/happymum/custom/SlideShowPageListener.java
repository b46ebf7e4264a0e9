package com.zentezo.happymum.custom;

import android.support.v4.view.ViewPager;

import com.zentezo.happymum.R;

class SlideShowPageListener implements ViewPager.OnPageChangeListener {
    final SlideShowView slideShow;
    /**
     * Set true when the pager starts settling and cleared when a new drag starts.
     */
    boolean settling;

    SlideShowPageListener(SlideShowView slideShowView) {
        slideShow = slideShowView;
        settling = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            // Idle: the last page jumps to the first and the first to the last, but only
            // if no settling was seen since the last drag began.
            case ViewPager.SCROLL_STATE_IDLE:
                if (slideShow.viewPager.getCurrentItem() == slideShow.viewPager.getAdapter().getCount() - 1 && !settling)
                    slideShow.viewPager.setCurrentItem(0);
                else if (slideShow.viewPager.getCurrentItem() == 0 && !settling)
                    slideShow.viewPager.setCurrentItem(slideShow.viewPager.getAdapter().getCount() - 1);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                settling = false;
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                settling = true;
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        slideShow.currentItem = position;
        for (int i = 0; i < slideShow.points.getChildCount(); i++) {
            slideShow.points.getChildAt(i).setBackgroundResource(i == position ? R.drawable.wd_dot_red : R.drawable.wd_dot_white);
        }
    }
}
