/*
 * Detects taps on a RollViewPager from the down position and time it keeps between events. It
 * reports each tap through onItemClick with the pager's list and current index.
 */
package com.zentezo.happymum.custom;

import android.view.MotionEvent;
import android.view.View;

import com.zentezo.happymum.utils.LogUtils2;

class RollViewPagerTouchListener implements View.OnTouchListener {

    final RollViewPager pager;

    RollViewPagerTouchListener(RollViewPager pager) {

        this.pager = pager;

    }

    private float downX;

    private long lastPressTime;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = motionEvent.getX();
                lastPressTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long nowPressTime = System.currentTimeMillis();
                long offsetTime = nowPressTime - lastPressTime;
                float upX = motionEvent.getX();
                // Under 500 ms and the same x as the down event counts as a tap; any horizontal
                // slip, however small, is a swipe and returns false.
                if (offsetTime < 500 && upX == downX) {
                    LogUtils2.logInfo(this, "---------单击----------");
                    if (null != pager.rollViewPagerClickListener) {
                        pager.rollViewPagerClickListener.onItemClick(pager.imageViewUrlLists, pager.getCurrentItem());
                    }
                    // true consumes only the tap's up event; other events fall through so the
                    // ViewPager can page.
                    return true;
                }
        }
        return false;
    
    }
}
