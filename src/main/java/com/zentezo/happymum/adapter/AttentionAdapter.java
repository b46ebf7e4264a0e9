/*
 * Binds AttentionUser items to follow-list rows, each with a button that sends an unfollow
 * request. getView reuses the row's AttentionViewHolder through the view tag and fills in the
 * name, avatar, signature and time. It also stores the row position on the follow button, which
 * onClick reads back to find the followed uid.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.AttentionUser;
import com.zentezo.happymum.custom.CircularImage;
import com.zentezo.happymum.utils.PhotoUtils;
import com.zentezo.happymum.utils.ServerApi;

public class AttentionAdapter extends BaseListAdapter<AttentionUser> implements View.OnClickListener {

    public AttentionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AttentionViewHolder holder;
        if (view == null) {
            holder = new AttentionViewHolder(this);
            view = inflater.inflate(R.layout.mine_attention_item, null);
            holder.avatarView = (CircularImage) view.findViewById(R.id.mine_attention_img_iv);
            holder.titleView = (TextView) view.findViewById(R.id.mine_attention_title_tv);
            holder.followView = (TextView) view.findViewById(R.id.mine_attention_tv);
            holder.contentView = (TextView) view.findViewById(R.id.mine_attention_content_tv);
            holder.timeView = (TextView) view.findViewById(R.id.mine_attention_time_tv);
            view.setTag(holder);
        } else {
            holder = (AttentionViewHolder)view.getTag();
        }

        AttentionUser user = items.get(position);
        String nickname = user.getFieeld1();
        // Falls back to the followed user's name when the nickname is null or empty.
        holder.titleView.setText(TextUtils.isEmpty(nickname) ? user.getFusername() : nickname);
        ImageLoader.getInstance().displayImage(user.getFavatar(), holder.avatarView, AppConfig.mineImageOptions);
        // The button's enabled state, text and color are reset on every bind, because a recycled
        // row may still carry the color that onClick set for another user.
        holder.followView.setEnabled(true);
        holder.followView.setText("取消关注");
        holder.followView.setTextColor(context.getResources().getColor(R.color.mine_person_attention_click_color));
        holder.contentView.setText(user.getSightml());
        holder.timeView.setText(PhotoUtils.formatDateline(user.getDateline()));

        // onClick casts this tag back to Integer, so it is rewritten on each bind; a recycled
        // button would otherwise keep the previous row's position.
        holder.followView.setTag(position);
        holder.followView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        String followuid = items.get(position).getFollowuid();
        switch (v.getId()) {
            case R.id.mine_attention_tv: {
                // The request goes out with the "delete" action for the current uid and this row's
                // followuid, and the color changes right away without waiting for any result.
                ServerApi.follow(v, "已取消", null, "delete", AppConfig.uid, followuid, null);
                ((TextView)v).setTextColor(context.getResources().getColor(R.color.mine_person_attention_default_color));
            }

            break;
        }
    }
}
