/*
 * Opens the forum thread of a tapped favorite through ServerApi.
 */
package com.zentezo.happymum.profile;

import android.view.View;
import android.widget.AdapterView;

import com.zentezo.happymum.bean.MineFavorite;
import com.zentezo.happymum.utils.ServerApi;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoritePage page;

	FavoriteItemClickListener(FavoritePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is shifted down by one, so row 1 maps to item 0.
		MineFavorite item = page.adapter.getItems().get(position - 1);
		ServerApi.openThread(item.getId());
	}
}
