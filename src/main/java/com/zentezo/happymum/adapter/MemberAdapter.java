/*
 * Shows HomeMember items as square avatar tiles with a name under each, and an avatar tap opens
 * either the user's own page or another user's page. getView sizes the tile and the name label
 * only when a row is first inflated, then binds the avatar, name and position tag on every call.
 * onClick compares the member's uid with AppConfig.uid to choose where to go.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListAdapter;
import com.zentezo.happymum.bean.HomeMember;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.profile.MePage;
import com.zentezo.happymum.profile.OtherPersonView;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PhotoUtils;

public class MemberAdapter extends BaseListAdapter<HomeMember> implements View.OnClickListener {

    public MemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MemberViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.wl_home_member_item, null);
            holder = new MemberViewHolder(this);
            holder.parentLayout = (RelativeLayout) view.findViewById(R.id.wi_daren_parent);
            // 设置内部控件的大小
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Five tiles share the screen width left after subtracting PhotoUtils.dip2px(context,
            // 20.0F); with a width of 1080 and a result of 60, each tile is (1080 - 60) / 5 = 204
            // pixels, and the height copies that value so the tile stays square.
            params.width = (AppConfig.screenWidth - PhotoUtils.dip2px(context, 20.0F))/5;
            params.height = params.width;
            holder.parentLayout.setLayoutParams(params);


            holder.avatarView = (ImageView) view.findViewById(R.id.daren1);
            holder.nameView = (TextView) view.findViewById(R.id.daren1_name);
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int width = (AppConfig.screenWidth - PhotoUtils.dip2px(context, 20.0F))/5;
            // The name label gets whatever is left of the wds_home_member_height dimension after a
            // fifth of the screen width, and it is pinned to the parent's bottom.
            int height = (int)(context.getResources().getDimension(R.dimen.wds_home_member_height) - AppConfig.screenWidth/5);
            params.width = width;
            params.height = height;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.nameView.setLayoutParams(params);
            holder.nameView.setGravity(Gravity.CENTER);
            view.setTag(holder);
        } else {
            holder = (MemberViewHolder)view.getTag();
        }

        ImageLoader.getInstance().displayImage(items.get(position).getAvatar(), holder.avatarView, AppConfig.mineImageOptions);
        holder.nameView.setText(items.get(position).getUsername());
        holder.avatarView.setOnClickListener(this);
        // onClick casts this tag back to Integer, so it is reset on each bind; recycled avatars
        // would otherwise keep their old position.
        holder.avatarView.setTag(position);
        return view;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        String uid = items.get(position).getUid();
        // A null or empty uid does nothing, and the current user's own uid opens MePage without a
        // bundle.
        if (!TextUtils.isEmpty(uid)) {
            if (uid.equals(AppConfig.uid)) {
                PageNavigator.getInstance().navigateTo(MePage.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                LogUtils2.logInfo("change to uid : " + items.get(position).getUid());
                PageNavigator.getInstance().navigateTo(OtherPersonView.class, bundle);
            }
        }
    }
}
