package com.zentezo.happymum.custom;

import android.view.MotionEvent;
import android.view.View;

import com.zentezo.happymum.utils.LogUtils2;

class AutoRollerTouchListener implements View.OnTouchListener {

    private long lastDownTime;
    private float downX;
    final AutoRollerViewPagerNew pager;

    AutoRollerTouchListener(AutoRollerViewPagerNew autoRollerViewPager) {
        pager = autoRollerViewPager;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Down: marks the pager as touched and records where and when the press began.
            case MotionEvent.ACTION_DOWN:
                pager.isTouch = true;
                downX = motionEvent.getX();
                lastDownTime = System.currentTimeMillis();
                break;

            // Up: clears the touch flag. A tap returns true and is consumed; any other release
            // returns false so the pager still handles swipes.
            case MotionEvent.ACTION_UP:
                pager.isTouch = false;
                long touchTime = System.currentTimeMillis() - lastDownTime;
                float upX = motionEvent.getX();
                // 按下时间短且未移动, 视为单击
                if (touchTime < 500 && upX == downX) {
                    LogUtils2.logInfo(this, "---------单击----------");
                    if (pager.rollViewPagerClickListener != null) {
                        // Pager positions run past the list size, so modulo picks the image, e.g.
                        // position 10 with 4 images is image 2.
                        pager.rollViewPagerClickListener.onItemSelected(pager.imageViewUrlLists
                                .get(pager.getCurrentItem() % pager.imageViewUrlLists.size()).getUrl());
                    }
                    return true;
                }
                break;

        }
        return false;
    }
}
