/*
 * Keeps a HorizontialListView in step with its adapter's data set notifications.
 */
package com.zentezo.happymum.custom;

import android.database.DataSetObserver;

class HorizontialListDataObserver extends DataSetObserver {
    final HorizontialListView listView;

    HorizontialListDataObserver(HorizontialListView list) {
        super();
        listView = list;
    }

    /**
     * A change only sets mDataChanged under the view's lock, leaving the next layout pass to act
     * on it.
     */
    public void onChanged() {
        synchronized (listView) {
            listView.mDataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    /**
     * Invalidation resets the view immediately, before redrawing and relayout.
     */
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
