/*
 * Runnable that only requests a new layout of the HorizontialListView it was built with, each time
 * it runs.
 */
package com.zentezo.happymum.custom;

class HorizontialListLayoutRunnable implements Runnable {
    final HorizontialListView listView;

    HorizontialListLayoutRunnable(HorizontialListView list) {
        super();
        listView = list;
    }

    public void run() {
        listView.requestLayout();
    }
}
