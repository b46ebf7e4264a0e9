/*
 * Fills a nine-cell grid of forum circles and, when an icon is tapped, opens that circle's page
 * class with its title and URL. imageResIds sets the cell count, and titles, urls and
 * targetClasses are read with the same index, so all four arrays must keep the same order and
 * length. getView tags each icon with its position, and onClick uses that index to build a Bundle
 * for PageNavigator.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.profile.DiscountTravelView;
import com.zentezo.happymum.profile.EmotionView;
import com.zentezo.happymum.profile.HappyLifeView;
import com.zentezo.happymum.profile.HealthCareView;
import com.zentezo.happymum.profile.ChildrenView;
import com.zentezo.happymum.profile.LifeTipsView;
import com.zentezo.happymum.profile.PhotoShareView;
import com.zentezo.happymum.profile.SquareDanceView;
import com.zentezo.happymum.profile.FashionHousewifeView;
import com.zentezo.happymum.utils.ServerApi;

public class HappyAuntGridAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private int[] imageResIds = new int[]{
            R.drawable.happy_aunt_discout_and_trval,
            R.drawable.happy_aunt_circle_dance,
            R.drawable.happy_aunt_keep_health,
            R.drawable.happy_aunt_fashion_housewife,
            R.drawable.happy_aunt_circle_emotion,
            R.drawable.happy_aunt_happy_life,
            R.drawable.happy_aunt_fresh_thing,
            R.drawable.happy_aunt_save_money,
            R.drawable.happy_aunt_shaot_hobby
    };

    private String[] titles = new String[]{
            "折扣旅游", "广场舞", "健康养生", "时尚煮妇", "情感伦理", "快乐生活", "家有儿女", "生活妙招", "贴图天地"
    };
    /**
     * Each URL calls ServerApi.buildAuthQuery once, when the adapter is constructed, so the
     * appended query holds the value from that moment and is not rebuilt on later clicks.
     */
    private String[] urls = new String[]{
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=75" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=73" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=74" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=72" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=67" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=71" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=70" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=69" + ServerApi.buildAuthQuery(),
            "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=68" + ServerApi.buildAuthQuery(),
    };

    /**
     * Every class here must extend BasePage, because onClick narrows it with asSubclass, which
     * throws ClassCastException otherwise.
     */
    private Class<?>[] targetClasses = new Class<?>[]{
            DiscountTravelView.class,
            SquareDanceView.class,
            HealthCareView.class,
            FashionHousewifeView.class,
            EmotionView.class,
            HappyLifeView.class,
            ChildrenView.class,
            LifeTipsView.class,
            PhotoShareView.class,
    };

    public HappyAuntGridAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public Object getItem(int i) {
        return titles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        GridViewHolder holder = new GridViewHolder();
        if (view == null) {
            view = View.inflate(context, R.layout.happy_aunt_grid_view_item, null);
            holder.iconView = (ImageView) view.findViewById(R.id.circle_iv);
            holder.titleView = (TextView) view.findViewById(R.id.circle_description_tv);
            view.setTag(holder);
        } else {
            holder = (GridViewHolder)view.getTag();
        }

        // The listener and the tag go on the icon rather than the whole cell, so only taps on the
        // image navigate; both are set on every bind so that a recycled cell points at its new
        // position.
        holder.iconView.setImageResource(imageResIds[position]);
        holder.iconView.setOnClickListener(this);
        holder.iconView.setTag(position);
        holder.titleView.setText(titles[position]);
        return view;
    }

    @Override
    public void onClick(View view) {
        // For example, tapping the fourth cell gives position 3, which sends the title 时尚煮妇, the
        // fid=72 URL and FashionHousewifeView.
        int position = (Integer) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("title", titles[position]);
        bundle.putString("url", urls[position]);

        // The target page gets its title and URL from this bundle under the keys "title" and
        // "url".
        PageNavigator.getInstance().navigateTo(targetClasses[position].asSubclass(BasePage.class), bundle);
    }
}
