/*
 * Caches one news row's views and the position last bound to it, which NewsAdapter.onClick reads
 * to pick the thread.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    final NewsAdapter adapter;
    public TextView titleView;
    public ImageView imageView;
    public TextView contentView;
    public TextView commentCountView;
    public int position;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
