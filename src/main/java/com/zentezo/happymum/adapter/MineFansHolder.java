/*
 * Caches the avatar, name, follow-button and signature views of one fans row, stored as the row's
 * tag by MineFansAdapter.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MineFansHolder {
    public ImageView image;
    public TextView title;
    public TextView attention;
    public TextView content;

    final MineFansAdapter adapter;

    MineFansHolder(MineFansAdapter adapter) {
        this.adapter = adapter;
    }

}
