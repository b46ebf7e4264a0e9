package com.zentezo.happymum.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentezo.happymum.bean.AttentionUser;
import com.zentezo.happymum.utils.LogUtils2;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionFragment act;

	AttentionItemClickListener(AttentionFragment act) {
		this.act = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    // The list position is shifted down by one to get the adapter index.
	    AttentionUser item = act.adapter.getItemAt(position - 1);
		String followuid = item.getFollowuid();
		//跳转到他人空间
		LogUtils2.logInfo("MineAttentionItem--item-->>" + followuid);
		// An existing bundle is reused, so keys other than uid and title carry over to
		// OtherPersonView.
		if (act.bundle == null) {
			act.bundle = new Bundle();
		}
		act.bundle.putString("uid", followuid);
		act.bundle.putString("title", "他人空间");
		act.changeView(OtherPersonView.class, act.bundle);
	}

}
