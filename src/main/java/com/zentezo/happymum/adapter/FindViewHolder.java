/*
 * Caches a Find row's views and the position last bound to it, which FindAdapter.onClick uses to
 * pick the thread id.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FindViewHolder {
    final FindAdapter adapter;
    public TextView titleView;
    public ImageView imageView;
    public TextView contentView;
    public int position;

    FindViewHolder(FindAdapter adapter) {
        this.adapter = adapter;
    }
}
