/*
 * Turns a long press on a favorite row into the delete confirmation dialog for that row.
 */
package com.zentezo.happymum.profile;

import android.view.View;
import android.widget.AdapterView;

/**
 * 长按item
 */
class FavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoritePage page;

	FavoriteItemLongClickListener(FavoritePage page) {
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		page.showDelMyCollectDialog(position);
		// Returning true consumes the long press, so no item click follows.
		return true;
	}
}
