/*
 * Callback for server requests, split into three outcomes; each caller decides from the reply body
 * whether a reply counts as success or not-ok.
 */
package com.zentezo.happymum.utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 请求结果回调: code 为 200 时 onSuccess，其余 onNotOk，网络错误 onFailure
 */
public interface ResultListener {
	void onSuccess(ResponseInfo<String> responseInfo);

	void onNotOk(ResponseInfo<String> responseInfo);

	void onFailure(HttpException error, String msg);
}
