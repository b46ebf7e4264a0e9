/*
 * Caches the three text views of one credit row for IntegralAdapter.
 */
package com.zentezo.happymum.adapter;

import android.widget.TextView;

class IntegralViewHolder {
    final IntegralAdapter adapter;
    TextView titleView;
    TextView creditView;
    TextView dateView;

    IntegralViewHolder(IntegralAdapter adapter) {
        this.adapter = adapter;
    }
}
