/*
 * Drives the auto-play of a SlideShowViewNew2. While isPlay is true, each message advances the
 * page by one and schedules the next message 3000 ms later, so the loop stops only once isPlay
 * turns false.
 */
package com.zentezo.happymum.custom;

import android.os.Handler;
import android.os.Message;

import com.zentezo.happymum.utils.LogUtils2;

/**
 * 执行轮播图切换任务
 */
class SlideShowNew2Handler extends Handler {
    final SlideShowViewNew2 slideShowNew2;

    SlideShowNew2Handler(SlideShowViewNew2 slideShowView) {
        slideShowNew2 = slideShowView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (slideShowNew2.isPlay) {
            // 当用户拖动的时候不设置页面
            if (!slideShowNew2.viewPager.isTouch()) {
                // currentItem is not wrapped here; only the logged value is reduced modulo the
                // image count.
                slideShowNew2.currentItem++;
                LogUtils2.logInfo(slideShowNew2.currentItem % slideShowNew2.viewPager.getImageViewUrlLists().size()
                        + "<-----------currentItem");
                slideShowNew2.viewPager.setCurrentItem(slideShowNew2.currentItem);
            }
            // The next tick is scheduled even while the user is touching, so playback resumes
            // after release.
            slideShowNew2.handler.sendEmptyMessageDelayed(1, 3000);
        }
    }
}
