/*
 * Records the height of an XListView's header content once a layout pass has finished, then
 * unregisters itself.
 */
package com.zentezo.happymum.custom;

import android.view.ViewTreeObserver;

/**
 * 布局完成后记录头部视图的高度
 */

class XListViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;

    XListViewLayoutListener(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public void onGlobalLayout() {
        listView.mHeaderViewHeight = listView.mHeaderViewContent.getHeight();
        // Unregistering means the height is read only once, from the first completed layout, when
        // getHeight is no longer 0.
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
