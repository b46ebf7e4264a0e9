/*
 * Advances a SlideShowView to its next image, wrapping from the last back to the first. It then
 * posts a message so that its handler applies the new index to the pager on the handler's thread.
 */
package com.zentezo.happymum.custom;

/**
 * 执行轮播图切换任务
 */
class SlideShowAutoRollTask implements Runnable {
    final SlideShowView slideShow;

    SlideShowAutoRollTask(SlideShowView slideShowView) {
        slideShow = slideShowView;
    }

    @Override
    public void run() {
        synchronized (slideShow.viewPager) {
            // Wraps the index: with 4 images, index 3 becomes (3 + 1) % 4 = 0.
            slideShow.currentItem = (slideShow.currentItem + 1) % slideShow.viewPager.getImageViewUrlLists().size();
            slideShow.handler.obtainMessage().sendToTarget();
        }
    }
}
