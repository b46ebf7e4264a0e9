/*
 * Opens the profile of a tapped fan by putting its uid into the page's shared bundle and switching
 * to OtherPersonView.
 */
package com.zentezo.happymum.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentezo.happymum.bean.FansUser;
import com.zentezo.happymum.utils.LogUtils2;

class FanItemClickListener implements AdapterView.OnItemClickListener {
	final FansPage page;

	FanItemClickListener(FansPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is shifted down by one, so row 1 maps to adapter item 0.
		FansUser item = page.adapter.getItemAt(position - 1);
		String uid = item.getUid();
		LogUtils2.logInfo("MyFansItem----uid--->>"+uid);
		if (page.bundle == null) {
			page.bundle = new Bundle();
		}
		page.bundle.putString("uid", uid);
		page.changeView(OtherPersonView.class, page.bundle);
	}
}
