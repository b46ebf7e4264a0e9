/*
 * Turns a quick tap on an AutoRollerViewPager into a callback carrying the URL of the page on
 * screen. ACTION_DOWN records the x position and the time, and ACTION_UP compares against them. On
 * a tap it calls the pager's rollViewPagerClickListener with the current item's getUrl() value.
 */
package com.zentezo.happymum.custom;

import android.view.MotionEvent;
import android.view.View;

import com.zentezo.happymum.utils.LogUtils2;

class AutoPagerTouchListener implements View.OnTouchListener {

    final AutoRollerViewPager pager;

    AutoPagerTouchListener(AutoRollerViewPager pager) {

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
                // A tap needs under 500 ms between down and up and exactly the same x. For
                // example, down at 120.0 and up at 120.5 counts as a drag and falls through to
                // false.
                if (offsetTime < 500 && upX == downX) {
                    LogUtils2.logInfo(this, "---------单击----------");
                    if (null != pager.rollViewPagerClickListener) {
                    	pager.rollViewPagerClickListener.onStringResult(pager.imageViewUrlLists.get(pager.getCurrentItem()).getUrl());
                    }
                    // Only a tap's up event is consumed; every other event returns false so the
                    // ViewPager's own handling still runs.
                    return true;
                }
        }
        return false;
    
    }
}
