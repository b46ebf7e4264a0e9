/*
 * Opens another user's space when a followed user is tapped, passing the followed uid and a fixed
 * title through the fragment's bundle, which is created on first use and then reused.
 */
package com.zentezo.happymum.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentezo.happymum.bean.AttentionUser;
import com.zentezo.happymum.utils.LogUtils2;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionFragment fragment;

	AttentionItemClickListener(AttentionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The row position is shifted down by one, so position 1 reads adapter item 0.
	    AttentionUser item = fragment.adapter.getItemAt(position - 1);
		String followuid = item.getFollowuid();
		//跳转到他人空间
		LogUtils2.logInfo("MineAttentionItem--item-->>" + followuid);
		if (fragment.bundle == null) {
			fragment.bundle = new Bundle();
		}
		fragment.bundle.putString("uid", followuid);
		fragment.bundle.putString("title", "他人空间");
		fragment.changeView(OtherPersonView.class, fragment.bundle);
	}

}
