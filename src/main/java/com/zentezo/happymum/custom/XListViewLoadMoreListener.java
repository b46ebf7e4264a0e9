/*
 * Starts an XListView's load-more action when the view it is attached to is clicked.
 */
package com.zentezo.happymum.custom;

import android.view.View;

class XListViewLoadMoreListener implements View.OnClickListener {
    final XListView listView;

    XListViewLoadMoreListener(XListView xListView) {
        this.listView = xListView;
    }

    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }

}
