/*
 * Binds ThreadItem entries to rows that show the subject, the message, a formatted time and the
 * reply count. Views are looked up once per inflated row and kept in a PersonMessageHolder tag.
 * Reused rows keep that holder and are only rebound.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.ThreadItem;
import com.zentezo.happymum.utils.PhotoUtils;

public class PersonMessageAdapter extends BaseListAdapter<ThreadItem> {

	public PersonMessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PersonMessageHolder holder;

		// No row to reuse: inflate one and attach a new holder. Otherwise the tag set here on an
		// earlier call supplies the views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wl_person_item, null);

			holder = new PersonMessageHolder(this);

			holder.title = (TextView) convertView.findViewById(R.id.wi_title);
			holder.message = (TextView) convertView.findViewById(R.id.wi_message);
			holder.time = (TextView) convertView.findViewById(R.id.wi_time);
			holder.num = (TextView) convertView.findViewById(R.id.wi_num);

			convertView.setTag(holder);

		} else {
			holder = (PersonMessageHolder) convertView.getTag();
		}

		holder.title.setText(items.get(position).getSubject());
		holder.message.setText(items.get(position).getMessage());

		// The dateline goes through PhotoUtils.formatDateline before display, unlike the raw
		// dateline in TravelNotesAdapter.
		holder.time.setText(PhotoUtils.formatDateline(items.get(position).getDateline()));
		holder.num.setText(items.get(position).getReplies());

		return convertView;
	}
}
