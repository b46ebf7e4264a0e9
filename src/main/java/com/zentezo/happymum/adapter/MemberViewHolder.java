/*
 * Caches a member tile's container, avatar and name views so MemberAdapter can size and bind them
 * without repeated lookups.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MemberViewHolder {
    public RelativeLayout parentLayout;
    final MemberAdapter adapter;
    public ImageView avatarView;
    public TextView nameView;

    MemberViewHolder(MemberAdapter adapter) {
        this.adapter = adapter;
    }
}
