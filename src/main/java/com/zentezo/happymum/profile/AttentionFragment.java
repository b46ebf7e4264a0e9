/*
 * Shows the list of users this account follows. Each load posts view=following with an id on the
 * query string, parses the reply into MyAttentionBean and appends its following entries to
 * AttentionAdapter. A tap on a row is handed to AttentionItemClickListener. onResume starts a
 * refresh every time the page comes back, and pull-to-load is on, so later pages append to the
 * same adapter.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.AttentionAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.bean.AttentionUser;
import com.zentezo.happymum.bean.MyAttentionBean;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注列表
 * 
 */
public class AttentionFragment extends BaseListFragment<AttentionUser> {

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.mine_attention;
	}

	public AttentionFragment(Context c) {
		super(c);
	}

	@Override
	protected int getDividerHeight() {
		return 0;
	}

	@Override
	public int titleLeftStringResourceId() {
		return R.string.goback;
	}

	@Override
	public void leftButtonClicked() {
		goBack();
	}

	@Override
	public BaseListAdapter<AttentionUser> initAdapter() {
		return new AttentionAdapter(mContext);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		// The id goes on the query string while view goes in the body; IntegralFragment sends both
		// in the body.
		params.addQueryStringParameter("id", "kldm:home");
		params.addBodyParameter("view", "following");

	}

	@Override
	protected boolean isPullLoadEnable() {
		return true;
	}

	@Override
	protected boolean onSuccessCallBack(ResponseInfo<String> result) {
		try {
			JSONObject jsonObj = new JSONObject(result.result);
			// Success is reported whenever the code check passes, even if the following list is
			// empty; the list goes to addItems without a null or size check.
			if (JsonUtils.isCodeOk(jsonObj)) {
				MyAttentionBean bean = JsonUtils.parseObject(jsonObj, MyAttentionBean.class);
				LogUtils2.logInfo(bean.toString());
				List<AttentionUser> list = bean.getFollowing();
				adapter.addItems(list);
				adapter.notifyDataSetChanged();
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onFailureCallBack(HttpException error, String msg) {

	}

	@Override
	protected void setListener() {
		super.setListener();
		mListView.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	@Override
	public void onResume() {
		// 每次进来都刷新数据
		super.onResume();
		onRefresh();
	}

	@Override
	public boolean showBottom() {
		return false;
	}

}
