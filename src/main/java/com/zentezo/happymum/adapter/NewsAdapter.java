/*
 * Binds HomeDigest items to news rows showing subject, cover image, message and recommend count. A
 * tap on a row opens that item's thread through ServerApi.openThread. The click listener sits on
 * the whole row, and the NewsViewHolder in its tag carries the position last bound, which onClick
 * uses to look up the tid.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.HomeDigest;
import com.zentezo.happymum.utils.ServerApi;

public class NewsAdapter extends BaseListAdapter<HomeDigest> implements View.OnClickListener {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        NewsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.happy_aunt_home_page_news_item, null);
            holder = new NewsViewHolder(this);

            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.wi_image);
            holder.contentView = (TextView) view.findViewById(R.id.content_tv);
            holder.commentCountView = (TextView) view.findViewById(R.id.comment_num_tv);
            view.setTag(holder);
            // The listener is set once, when the row is inflated, and recycled rows keep it, so
            // the position field updated below is what matches a click to the current item.
            view.setOnClickListener(this);
        } else {
            holder = (NewsViewHolder)view.getTag();
        }

        holder.titleView.setText(items.get(position).getSubject());
        ImageLoader.getInstance().displayImage(items.get(position).getCoversrc(), holder.imageView, AppConfig.defaultImageOptions);
        holder.contentView.setText(items.get(position).getMessage());
        holder.commentCountView.setText(items.get(position).getRecommend_add());
        holder.position = position;
        return view;
    }

    @Override
    public void onClick(View v) {
        int position = ((NewsViewHolder) v.getTag()).position;
        // The thread id is looked up in items when the tap happens; it is not stored in the
        // holder.
        String tid = items.get(position).getTid();
        ServerApi.openThread(tid);
    }
}
