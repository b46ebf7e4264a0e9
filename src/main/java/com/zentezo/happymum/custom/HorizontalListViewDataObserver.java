/*
 * Relays adapter data events to a HorizontalListView. A change sets its mDataChanged flag, and an
 * invalidation resets the view; each is followed by a redraw and a new layout pass.
 */
package com.zentezo.happymum.custom;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView horizontalListView) {
        listView = horizontalListView;
    }

    @Override
    public void onChanged() {
        // The flag is written while holding the list view's own monitor.
        synchronized (listView) {
            listView.mDataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        // Unlike onChanged, this resets the view's state instead of just flagging new data.
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
