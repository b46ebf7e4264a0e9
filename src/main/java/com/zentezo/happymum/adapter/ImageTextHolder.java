/*
 * Caches the image and four text views of one list row so CollectAdapter can rebind them without
 * looking them up again.
 */
package com.zentezo.happymum.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	public ImageView image;
	public TextView title;
	public TextView time;
	public TextView replies;
	public TextView recommends;

	final CollectAdapter adapter;

	ImageTextHolder(CollectAdapter adapter) {
		this.adapter = adapter;
	}

}
