/*
 * Shows MineFavorite items as rows with a cover image, title, time, reply count and recommend
 * count. getView inflates a row only when no recycled view is given, and it caches the row's child
 * views in an ImageTextHolder kept as the view tag. It then copies the item at the given position
 * into those views.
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
import com.zentezo.happymum.bean.MineFavorite;
import com.zentezo.happymum.utils.PhotoUtils;

public class CollectAdapter extends BaseListAdapter<MineFavorite> {
    public CollectAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageTextHolder holder;
        if (view == null) {
            holder = new ImageTextHolder(this);
            view = inflater.inflate(R.layout.mine_collect_item, null);
            holder.image = (ImageView) view.findViewById(R.id.mine_colle_iv);
            holder.title = (TextView) view.findViewById(R.id.mine_collect_content_tv);
            holder.time = (TextView) view.findViewById(R.id.mine_collect_time_tv);
            holder.replies = (TextView) view.findViewById(R.id.mine_collect_response_num_tv);
            holder.recommends = (TextView) view.findViewById(R.id.mine_hear_num_tv);

            // Keeping the holder as the tag is what lets the else branch below skip the
            // findViewById lookups on recycled rows.
            view.setTag(holder);
        } else {
            holder = (ImageTextHolder)view.getTag();
        }

        MineFavorite favorite = items.get(position);
        holder.title.setText(favorite.getTitle());
        // The image loader fetches the cover asynchronously with the shared default options, so
        // the view can show a placeholder until the image arrives.
        ImageLoader.getInstance().displayImage(favorite.getCoversrc(), holder.image, AppConfig.defaultImageOptions);
        holder.time.setText(PhotoUtils.formatDateline(favorite.getDateline()));
        holder.replies.setText(favorite.getReplies());
        holder.recommends.setText(favorite.getRecommend_add());
        return view;
    }
}
