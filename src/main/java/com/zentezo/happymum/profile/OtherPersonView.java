/*
 * Shows another user's profile by reusing PersonView with the own-account controls hidden: the
 * account items panel and sign-in button are invisible, the points label is gone, the avatar is
 * not tappable, and the follow button stays visible. Its request adds view=othspace and, when
 * known, othuid, so the server returns that user's data. On resume it applies an optional title
 * from the bundle and opens the thread list.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.zentezo.happymum.R;
import com.zentezo.happymum.bean.PersonDataBean;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.navigation.TitleBar;

public class OtherPersonView extends PersonView {

	public OtherPersonView(Context context) {
		super(context);
	}

	@Override
	protected int getMineItemsViewVisiable() {
		return View.INVISIBLE;
	}
	
	@Override
	protected int getIntegralVisiable() {
		return View.GONE;
	}
	
	@Override
	protected int getSignInVisiable() {
		return View.INVISIBLE;
	}
	
	@Override
	protected int getAttentionVisiable() {
		return View.VISIBLE;
	}
	
	@Override
	public boolean getAlterImageStatus(){
		return false;
	}
	
	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		params.addBodyParameter("view", "othspace");
		if (!TextUtils.isEmpty(uid)) {
			params.addBodyParameter("othuid", uid);
		}
	}
	
	@Override
	public boolean goBack() {
		// Skips PersonView's panel logic, so back always leaves through the navigator even while a
		// list panel is showing.
		return PageNavigator.getInstance().goBack();
	}

	@Override
	public boolean showBottom() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bundle != null) {
			String title = bundle.getString("title");
			if (!TextUtils.isEmpty(title)) {
				TitleBar.getInstance().setMiddleTitle(title);
			}
		}
		// Opens panel 1, the thread list, because panel 0 holds the hidden account items;
		// super.onResume has already passed any bundle uid to the lists.
		showView(1);
	}
	
	@Override
	public int titleMiddleStringResourceId() {
		return R.string.other_person_data;
	}

	@Override
	protected void updateHeader(PersonDataBean personData) {
		super.updateHeader(personData);
		String isfollow = personData.getIsfollow();
		// The follow button is enabled only when isfollow is exactly "0"; "1", null or any other
		// value disables it.
		other_person_attention_iv.setEnabled("0".equals(isfollow));
	}
	
}
