/*
 * Receives the answer to an avatar upload that HomeActivity starts after a crop. On success it
 * shows the uploaded bitmap on the page, which must be a MePage because onSuccess casts it. A
 * rejected or failed upload changes nothing.
 */
package com.zentezo.happymum;

import android.graphics.Bitmap;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.utils.ResultListener;

class HeadImageUploadCallback implements ResultListener {
	final HomeActivity activity;
	private final BasePage fragment;
	private final Bitmap bitmap;

	HeadImageUploadCallback(HomeActivity activity, BasePage fragment, Bitmap bitmap) {
		this.activity = activity;
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	public void onNotOk(ResponseInfo<String> responseInfo) {
		
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		((MePage) fragment).setHeadImage(bitmap);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		
	}

}
