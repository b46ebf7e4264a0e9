/*
 * Caches the cover and text views of one travel-note row, along with the position last bound into
 * it.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TravelNotesHolder {

    int position;
    ImageView cover;
    TextView title;
    TextView summary;

    final TravelNotesAdapter adapter;

    TravelNotesHolder(TravelNotesAdapter adapter) {
        this.adapter = adapter;
    }


}
