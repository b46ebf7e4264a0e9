/*
 * Positive-button handler of the delete dialog: it finds the long-pressed favorite and builds an
 * authenticated POST with its favid. It hands the request to the page's loader, with a callback
 * that removes that same item on success.
 */
package com.zentezo.happymum.profile;

import android.content.DialogInterface;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zentezo.happymum.bean.MineFavorite;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ServerApi;

class DeleteFavoriteClickListener implements DialogInterface.OnClickListener {
	final FavoritePage page;
	private final int position;

	DeleteFavoriteClickListener(FavoritePage page, int position) {
		this.page = page;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("id", "kldm:misc");
		params.addBodyParameter("action", "favorite");
		params.addBodyParameter("do", "delete");
		// The long-press position counts list header rows, so they are subtracted; with one
		// header, position 3 maps to adapter item 2.
		MineFavorite item = page.adapter.getItemAt(position - page.mListView.getHeaderViewsCount());
		String id = item.getFavid();
		
		LogUtils2.logInfo("----------------------"+id);
		
		params.addBodyParameter("favid", id);
		ServerApi.addAuthParams(params);
		// Passes the item on, so the reply handler removes it even if the list changed meanwhile.
		page.load(HttpMethod.POST, "https://www.forum.example/plugin.php", params, new DeleteFavoriteCallback(this,item));
	}
}
