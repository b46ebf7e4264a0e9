/*
 * Caches a tab's title view and the indicator strip under it for TabAdapter.
 */
package com.zentezo.happymum.adapter;

import android.view.View;
import android.widget.TextView;

class TabViewHolder {
    final TabAdapter adapter;
    public TextView titleView;
    public View indicatorView;

    TabViewHolder(TabAdapter adapter) {
        this.adapter = adapter;
    }
}
