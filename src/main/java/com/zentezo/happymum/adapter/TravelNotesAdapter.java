/*
 * Shows ThreadItem travel notes as rows with a cover image, a subject and an author-and-date line,
 * and opens the thread when a row is tapped. getView records the bound position in the row's
 * TravelNotesHolder. The single onClick reads that holder back from the tapped row's tag to decide
 * which thread to open.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.R;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.ThreadItem;
import com.zentezo.happymum.utils.ServerApi;

public class TravelNotesAdapter extends BaseListAdapter<ThreadItem> implements android.view.View.OnClickListener {

	public TravelNotesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TravelNotesHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tour_travelnotes_listview_item, null);
			holder = new TravelNotesHolder(this);
			holder.cover = (ImageView) convertView.findViewById(R.id.iv_travelNotes);
			holder.title = (TextView) convertView.findViewById(R.id.tv_travelNotesTitle);
			holder.summary = (TextView) convertView.findViewById(R.id.tv_travelNotesMsg);
			convertView.setTag(holder);
		} else {
			holder = (TravelNotesHolder) convertView.getTag();
		}

		// Set again on every bind because reused rows keep their holder; onClick relies on this
		// value to map a tap to the current item.
		holder.position = position;
		ThreadItem thread = items.get(position);
		
		ImageLoader.getInstance()
		.displayImage(thread.getCoversrc(), holder.cover, AppConfig.defaultImageOptions);
		holder.title.setText(thread.getSubject());
		// The dateline is shown as stored, joined to the author with " | ", so an author "a" with
		// dateline "x" reads "a | x".
		holder.summary.setText(thread.getAuthor() + " | " + thread.getDateline());
		
		// The whole row is the click target, so the view passed to onClick is the row itself.
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tapped row's tag is the holder set in getView; its position indexes items.
		TravelNotesHolder holder = (TravelNotesHolder) v.getTag();
		ServerApi.openThread(items.get(holder.position).getTid());
	}
}
