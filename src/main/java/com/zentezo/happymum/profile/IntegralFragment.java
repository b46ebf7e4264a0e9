/*
 * Lists the credit rules. Each load posts id and view=integral in the body, parses the reply as a
 * list of ExtCreditRule and appends it to IntegralAdapter, with pull-to-load enabled for further
 * pages.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.IntegralAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.bean.ExtCreditRule;
import com.zentezo.happymum.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分规则
 * 
 */
public class IntegralFragment extends BaseListFragment<ExtCreditRule> {

	public IntegralFragment(Context c) {
		super(c);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		// Unlike AttentionFragment, id is sent here as a body parameter rather than on the query
		// string.
		params.addBodyParameter("id", "kldm:home");
		params.addBodyParameter("view", "integral");
	}

	@Override
	public boolean isAddToTask() {
		return false;
	}

	@Override
	protected boolean isPullLoadEnable() {
		return true;
	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.tab_me;
	}

	@Override
	protected boolean onSuccessCallBack(ResponseInfo<String> result) {
		try {
			JSONObject jsonObj = new JSONObject(result.result);
			if (JsonUtils.isCodeOk(jsonObj)) {
				// Only a non-empty parsed list counts as success; a null or empty list, a failing
				// code check or malformed JSON all return false.
				List<ExtCreditRule> list = JsonUtils.parseList(jsonObj, ExtCreditRule.class);
				if (list != null && list.size() > 0) {
					adapter.addItems(list);
					adapter.notifyDataSetChanged();
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	protected BaseListAdapter<ExtCreditRule> initAdapter() { 
		return new IntegralAdapter(mContext);
	}

	@Override
	protected void onFailureCallBack(HttpException error, String msg) {

	}
}
