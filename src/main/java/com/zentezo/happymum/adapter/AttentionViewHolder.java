/*
 * Caches the five child views of one follow-list row, so AttentionAdapter looks them up once per
 * inflated row and afterwards reads them back from the view tag.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AttentionViewHolder {
    final AttentionAdapter adapter;
    public ImageView avatarView;
    public TextView titleView;
    public TextView followView;
    public TextView contentView;
    public TextView timeView;

    AttentionViewHolder(AttentionAdapter adapter) {
        this.adapter = adapter;
    }
}
