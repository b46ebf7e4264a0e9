/*
 * Caches the title, message, time and count views of one message row, kept as the row tag by
 * PersonMessageAdapter.
 */
package com.zentezo.happymum.adapter;

import android.widget.TextView;

class PersonMessageHolder {

    public TextView title;
    public TextView message;
    public TextView time;
    public TextView num;

    final PersonMessageAdapter adapter;

    PersonMessageHolder(PersonMessageAdapter adapter) {
        this.adapter = adapter;
    }


}
