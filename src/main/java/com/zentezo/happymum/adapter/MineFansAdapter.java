/*
 * Binds each FansUser to a reused follower row showing an avatar, a display name, a signature and
 * a follow button, and handles taps on that button. getView inflates a row only when there is none
 * to reuse and keeps its views in a MineFansHolder set as the row's tag. Every later call only
 * rebinds that holder. The button's tag holds the row position, so the single onClick can find the
 * user in items. A mutual value of "1" shows the mutual-follow label, disables the button and uses
 * the clicked colour; any other value leaves the button tappable.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.R;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.custom.CircularImage;
import com.zentezo.happymum.bean.FansUser;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.ServerApi;

public class MineFansAdapter extends BaseListAdapter<FansUser> implements View.OnClickListener {

	public MineFansAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MineFansHolder holder;

		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// attached; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			holder = new MineFansHolder(this);

			convertView = inflater.inflate(R.layout.mine_fans_item, null);

			holder.image = (CircularImage) convertView.findViewById(R.id.mine_fans_img_iv);
			holder.title = (TextView) convertView.findViewById(R.id.mine_fans_title_tv);
			holder.attention = (TextView) convertView.findViewById(R.id.mine_attention_tv);
			holder.content = (TextView) convertView.findViewById(R.id.mine_fans_content_tv);
			convertView.setTag(holder);
		} else {
			holder = (MineFansHolder) convertView.getTag();
		}

		FansUser fansUser = items.get(position);
		String name = fansUser.getFieeld1();
		ImageLoader.getInstance().displayImage(fansUser.getFavatar(), holder.image, AppConfig.defaultImageOptions);
		// Falls back to the username when getFieeld1 is null or empty.
		holder.title.setText(TextUtils.isEmpty(name) ? fansUser.getUsername() : name);
		holder.content.setText(fansUser.getSightml());
		String mutual = fansUser.getMutual();
		// The same "1" test, ignoring case, drives the label, the enabled state and the colour, so
		// these three always agree for a given mutual value.
		holder.attention.setText("1".equalsIgnoreCase(mutual) ? "互相关注" : "关注");
		holder.attention.setEnabled(!"1".equalsIgnoreCase(mutual));
		if ("1".equalsIgnoreCase(mutual)) {
			holder.attention.setTextColor(context.getResources().getColor(R.color.mine_person_attention_click_color));
		} else {
			holder.attention.setTextColor(context.getResources().getColor(R.color.mine_person_attention_default_color));

		}

		// Must be set again on every bind, because a reused row's button would otherwise keep the
		// position of the item it showed before.
		holder.attention.setTag(position);

		holder.attention.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Reads back the position set in getView and indexes items directly, so items must not
		// shrink between binding and the tap.
		int pos = (Integer) view.getTag();
		String followuid = items.get(pos).getFollowuid();
		String uid = items.get(pos).getUid();

		if (view.getId() == R.id.mine_attention_tv) {
			LogUtils2.logInfo("MineFans----followuid->>" + followuid + "  " + "uid--->>" + uid);
			// Sends an "add" follow request with this user's followuid and uid, passing the tapped
			// view and the mutual-follow label; the button colour then switches to the clicked
			// colour.
			ServerApi.follow(view, "互相关注", "", "add", followuid, uid, null);
			((TextView) view).setTextColor(context.getResources().getColor(R.color.mine_person_attention_click_color));
		}

	}
}
