/*
 * Builds the home tab, where a header with an image slideshow and a horizontal member strip sits
 * above a news list. Each load posts view=home, and the reply is handed to parseJson, which fills
 * all three parts from one HomeBean. Caching is switched on for this page, and pull-to-load
 * appends further digest pages. Tapping a slideshow page opens its url through
 * ServerApi.openSharePage.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.zentezo.happymum.R;
import com.zentezo.happymum.adapter.MemberAdapter;
import com.zentezo.happymum.adapter.NewsAdapter;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.HomeBean;
import com.zentezo.happymum.bean.HomeDigest;
import com.zentezo.happymum.custom.HorizontialListView;
import com.zentezo.happymum.custom.RollerViewPagerClickListener;
import com.zentezo.happymum.custom.SlideShowViewNew;
import com.zentezo.happymum.utils.JsonUtils;
import com.zentezo.happymum.utils.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends AbstractTabView<HomeDigest> implements
		RollerViewPagerClickListener {
	private SlideShowViewNew showView;

	private MemberAdapter homeMemberAdapter;
	private HorizontialListView listView;

	public HomeFragment(Context c) {
		super(c);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		params.addBodyParameter("view", "home");
	}

	@Override
	protected boolean getCacheMode() {
		return true;
	}

	@Override
	protected BaseListAdapter<HomeDigest> initAdapter() {
		return new NewsAdapter(mContext);
	}

	@Override
	protected View initHeaderView() {
		// showView, listView and homeMemberAdapter are assigned only here, and parseJson writes to
		// them, so the header must be built before any reply is parsed.
		View headerView = mInflater.inflate(R.layout.home_content_title, null);
		showView = (SlideShowViewNew) headerView
				.findViewById(R.id.wi_slideView);
		showView.setRollViewPagerClickListener(this);
		listView = (HorizontialListView) headerView
				.findViewById(R.id.wi_listView);
		homeMemberAdapter = new MemberAdapter(mContext);
		listView.setAdapter(homeMemberAdapter);
		return headerView;
	}

	@Override
	public int getIndex() {
		return 0;
	}

	@Override
	public int getBottomIndex() {
		return 0;
	}

	@Override
	protected boolean isPullLoadEnable() {
		return true;
	}

	@Override
	protected boolean onSuccessCallBack(ResponseInfo<String> result) {
		return parseJson(result.result);
	}

	@Override
	protected boolean parseJson(String str) {
		try {
			JSONObject jsonData = new JSONObject(str);
			if (JsonUtils.isCodeOk(jsonData)) {
				HomeBean bean = JsonUtils.parseObject(jsonData, HomeBean.class);
				if (bean != null) {
					// ret starts false but is set true on the digest branch, and every other path
					// returns false first, so reaching the final return always yields true.
					boolean ret = false;
					if (bean.getDigestlist() != null
							&& bean.getDigestlist().size() > 0) {
						adapter.addItems(bean.getDigestlist());
						adapter.notifyDataSetChanged();
						ret = true;
					} else {
						return false;
					}
					if (bean.getMemberlist() != null
							&& bean.getMemberlist().size() > 0) {
						// Members are cleared and replaced on every successful parse, whereas
						// digests are appended, so paging grows the news list but never duplicates
						// members.
						homeMemberAdapter.clear();
						homeMemberAdapter.addItems(bean.getMemberlist());
						homeMemberAdapter.notifyDataSetChanged();
						ret = true;
					}
					if (bean.getHomeimglist() != null
							&& bean.getHomeimglist().size() > 0) {
						showView.updateView(bean.getHomeimglist());
						ret = true;
					}
					return ret;
				}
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
	public void pagerClicked(String url) {
		ServerApi.openSharePage(url);
	}

}
