/*
 * The current user's own profile page: it adds the space view to the PersonView request, makes the
 * attention control invisible and shows sign-in.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;

public class MePage extends PersonView {
	public MePage(Context context) {
		super(context);
	}

	@Override
	protected void addParams(RequestParams params) {
		super.addParams(params);
		params.addBodyParameter("view", "space");
	}

	@Override
	protected int getAttentionVisiable() {
		return View.INVISIBLE;
	}

	@Override
	public int getBottomIndex() {
		return 3;
	}

	@Override
	protected int getSignInVisiable() {
		return View.VISIBLE;
	}

	@Override
	public boolean isClearAll() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		showView(0);
		// A uid of "0" switches to HomeFragment instead of loading; any other uid calls load.
		if("0".equals(AppConfig.uid)){
			changeView(HomeFragment.class);
		}else{
			load();
		}
	}

	@Override
	public int titleMiddleStringResourceId() {
		return R.string.tab_me;
	}
}
