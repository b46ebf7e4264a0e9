/*
 * Applies the reply to a favorite delete: an error field reading false, in any letter case,
 * removes the item and redraws the list.
 */
package com.zentezo.happymum.profile;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.bean.MineFavorite;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import org.json.JSONObject;

class DeleteFavoriteCallback extends RequestCallBack<String> {
	final DeleteFavoriteClickListener listener;
	private final MineFavorite item;

	DeleteFavoriteCallback(DeleteFavoriteClickListener listener,MineFavorite item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			// A missing field makes getString throw, which skips both the removal and the toast;
			// only the log below still runs.
			String error = jsonObject.getString("error");
			if ("false".equalsIgnoreCase(error)) {
				// The deleted item itself is removed; a list reloaded meanwhile no longer holds it.
				listener.page.adapter.getItems().remove(item);
				listener.page.adapter.notifyDataSetChanged();
			}
			// Runs for success and error replies alike; if msg is missing, the removal above has
			// already happened.
			ToastUtils.showToast(listener.page.mContext, "删除"+jsonObject.getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This sits outside the try, so the raw reply is logged even when parsing fails.
		LogUtils2.logInfo(responseInfo.result);
	}
}
