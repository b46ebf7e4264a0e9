/*
 * Handles the reply to a profile save: an ok code shows a success toast and leaves the page, while
 * another code shows a failure toast and keeps it open.
 */
package com.zentezo.happymum.profile;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SaveInfoCallback extends RequestCallBack<String> {
	final PersonDataPage page;

	SaveInfoCallback(PersonDataPage page) {
		this.page = page;
	}

	/**
	 * A network failure is only logged; no toast appears and the edits stay on screen.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		LogUtils2.logInfo(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils2.logInfo(responseInfo.result);
		try {
			JSONObject jsonObject = new JSONObject(responseInfo.result);
			if (JsonUtils.isCodeOk(jsonObject)) {
				ToastUtils.showToast(page.mContext, "修改成功");
				page.goBack();
			} else {
				ToastUtils.showToast(page.mContext,"修改失败");
			}
			
		} catch (JSONException e) {
			// A reply that is not JSON gives no toast and keeps the page open.
			e.printStackTrace();
		}
	}
}
