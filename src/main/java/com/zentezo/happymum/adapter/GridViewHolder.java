/*
 * Holds the icon and title views of one grid cell for HappyAuntGridAdapter.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    ImageView iconView;
    TextView titleView;
}
