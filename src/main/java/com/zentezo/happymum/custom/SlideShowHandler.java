/*
 * Moves a SlideShowView's pager to the index stored in currentItem whenever a message arrives, so
 * the page change happens on the handler's thread.
 */
package com.zentezo.happymum.custom;

import android.os.Handler;
import android.os.Message;

class SlideShowHandler extends Handler {
    final SlideShowView slideShow;

    SlideShowHandler(SlideShowView slideShowView) {
        slideShow = slideShowView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        slideShow.viewPager.setCurrentItem(slideShow.currentItem);
    }
}
