/*
 * Bridges an xUtils string request to its BaseHttpPage owner: failure, progress and success are
 * passed to the owner's hooks, and the owner's loading indicator is shown or cancelled. On
 * success, with caching on and nothing cached yet, the raw result is saved under the owner's
 * cacheKey. The owner's onSuccessCall then decides whether showSuccess runs.
 */
package com.zentezo.happymum.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zentezo.happymum.utils.LogUtils2;

/**
 *  Response回调处理
 * 
 */
class ResponseCallback extends RequestCallBack<String>
{
	final BaseHttpPage	owner;

	ResponseCallback(BaseHttpPage owner)
	{
		super();
		this.owner = owner;
	}

	/**
	 * 服务器错误 or 网络错误
	 */
	@Override
	public void onFailure(HttpException error, String msg)
	{
		owner.onFailureCall(error, msg);
		owner.cancleLoading();
	}

	/**
	 * 进度显示
	 */
	@Override
	public void onLoading(long total, long current, boolean isUploading)
	{
		owner.onLoadingCall(total, current, isUploading);
		owner.showLoading();
	}

	/**
	 * 数据请求成功
	 */
	@Override
	public void onSuccess(ResponseInfo<String> info)
	{
		owner.cancleLoading();
		LogUtils2.logInfo(info.result);
		// 如果使用了缓存的情况下,并且没有到存储缓存,进行存储
		if (owner.getCacheMode() && !owner.isCache)
		{   
			// Setting the flag first keeps later responses from overwriting the stored copy while
			// it stays true.
			owner.isCache = true;
			owner.spUtils.save(owner.cacheKey, info.result);
		}
		// 子类处理回调结果
		if (owner.onSuccessCall(info))
		{
			owner.showSuccess();
		}
	}

}
