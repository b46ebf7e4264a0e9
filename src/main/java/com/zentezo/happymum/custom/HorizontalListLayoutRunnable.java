/*
 * Runnable that only requests a new layout of the HorizontalListView it was built with, each time
 * it runs.
 */
package com.zentezo.happymum.custom;

class HorizontalListLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutRunnable(HorizontalListView listview) {
        super();
        listView = listview;
    }

    public void run() {
        listView.requestLayout();
    }
}
