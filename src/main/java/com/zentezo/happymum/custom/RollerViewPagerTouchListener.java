/*
 * Detects taps on a RollerViewPager from the down position and time it keeps between events. It
 * reports the tapped item's getUrl() value through pagerClicked.
 */
package com.zentezo.happymum.custom;

import android.view.MotionEvent;
import android.view.View;

import com.zentezo.happymum.utils.LogUtils2;

class RollerViewPagerTouchListener implements View.OnTouchListener {

    final RollerViewPager pager;

    RollerViewPagerTouchListener(RollerViewPager pager) {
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
                // A tap needs under 500 ms and an x identical to the down x; anything else returns
                // false so the pager can swipe.
                if (offsetTime < 500 && upX == downX) {
                    LogUtils2.logInfo(this, "---------单击----------");
                    if (null != pager.rollViewPagerClickListener) {
                    	// The current item is a position in the pager's endless range, so it is
                    	// reduced modulo the list size; item 1073741822 over 4 entries reads entry
                    	// 2.
                    	String url = pager.imageViewUrlLists.get(pager.getCurrentItem()%pager.imageViewUrlLists.size()).getUrl();
                    	pager.rollViewPagerClickListener.pagerClicked(url);
                    }
                    return true;
                }
        }
        return false;
    
    }
}
