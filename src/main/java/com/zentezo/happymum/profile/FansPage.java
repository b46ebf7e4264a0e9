/*
 * Lists the user's followers. Each request adds the follower view to the base list parameters, and
 * each successful reply appends the parsed followers to the adapter. Tapping a row opens that
 * user's profile. The list is refreshed on every resume, and pull loading is on.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.MineFansAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.base.BaseListFragment;
import com.zentezo.happymum.bean.FansUser;
import com.zentezo.happymum.bean.MyFansBean;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的粉丝
 */
public class FansPage extends BaseListFragment<FansUser> {

	public FansPage(Context context) {
		super(context);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		params.addQueryStringParameter("id", "kldm:home");
		params.addBodyParameter("view", "follower");

	}

	/**
	 * 我的粉丝
	 */
	@Override
	public int titleMiddleStringResourceId() {
		return R.string.mine_fans;
	}

	@Override
	protected boolean isPullLoadEnable() {
		return true;
	}

	@Override
	public int titleLeftStringResourceId() {
		return R.string.goback;
	}

	@Override
	public boolean showBottom() {
		return false;
	}

	@Override
	protected BaseListAdapter<FansUser> initAdapter() {
		return new MineFansAdapter(mContext);
	}
	@Override
	protected int getDividerHeight() {
		return 0;
	}
	@Override
	public void leftButtonClicked() {
		goBack();
	}

	/**
	 * Returns true only when the code is ok and the reply parses into a bean; a bad code, a null
	 * bean or a JSONException returns false. Other exceptions are not caught here.
	 */
	@Override
	protected boolean onSuccessCallBack(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result;
		LogUtils2.logInfo("MyFans---responseInfo.result->>"+result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			LogUtils2.logInfo(result);
			if (JsonUtils.isCodeOk(jsonObject)) {
				MyFansBean object = JsonUtils.parseObject(jsonObject, MyFansBean.class);
				if (object == null) {
					return false;
				}
				LogUtils2.logInfo(object.toString());
			
				List<FansUser> follower = object.getFollower();
				adapter.addItems(follower);
				adapter.notifyDataSetChanged();
				return true;

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void setListener() {
		super.setListener();
		// The row handler reads this page's adapter and bundle and switches views through it, so
		// it holds the page itself.
		mListView.setOnItemClickListener(new FanItemClickListener(this));
	}

	@Override
	protected void onFailureCallBack(HttpException error, String msg) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list is refreshed each time the page resumes, not only when it is first shown.
		onRefresh();
	}
}
