/*
 * Draws a row of five title tabs, highlights the selected one and switches pages when a different
 * tab is tapped. selectedIndex is the shared state: getView colors each title and indicator from
 * it, and onClick navigates, updates it and calls notifyDataSetChanged so every tab is redrawn
 * with the new highlight. Tabs 0 and 1 open their pages directly, while tabs 2 to 4 open a
 * forum-circle page with a bundle holding a title and a URL.
 */
package com.zentezo.happymum.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BasePage;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.profile.TourView;
import com.zentezo.happymum.profile.WomenTabView;
import com.zentezo.happymum.profile.HomeFragment;
import com.zentezo.happymum.profile.FeelingTabView;
import com.zentezo.happymum.profile.HealthTabView;
import com.zentezo.happymum.utils.ServerApi;

public class TabAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * An int field starts at 0, so the first tab is highlighted until setSelectedIndex or a tap
     * changes it.
     */
    private int selectedIndex;
    private Context context;
    private String[] tabTitles = {"首页", "旅游", "情感", "健康", "煮妇"};

    public TabAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only stores the value, and colors are set only in getView, so the new highlight appears on
     * the next redraw.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Object getItem(int i) {
        return tabTitles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TabViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.wl_title_tab_tiem, null);
            holder = new TabViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.wi_tab_tiem);
            holder.indicatorView = view.findViewById(R.id.wi_line_tiem);
            // 设置宽度
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tab takes a fifth of the screen width to match the five titles, and the
            // indicator below uses the same width so it lines up with its title.
            int width = AppConfig.screenWidth / 5;
            int height = (int) context.getResources().getDimension(R.dimen.wds_home_tab_height);
            params.width = width;
            params.height = height;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.titleView.setLayoutParams(params);

            RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorParams.width = width;
            // The indicator is a 2-pixel strip along the bottom of the tab.
            indicatorParams.height = 2;
            indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.indicatorView.setLayoutParams(indicatorParams);
            view.setTag(holder);
        } else {
            holder = (TabViewHolder)view.getTag();
        }

        holder.titleView.setText(tabTitles[position]);
        holder.titleView.setOnClickListener(this);
        holder.titleView.setTag(position);
        // The selected tab and its indicator both take title_background, and every other tab takes
        // tab_text_normal.
        holder.titleView.setTextColor(selectedIndex == position ?
                context.getResources().getColor(R.color.title_background) :
                context.getResources().getColor(R.color.tab_text_normal));
        holder.indicatorView.setBackgroundColor(selectedIndex == position ?
                context.getResources().getColor(R.color.title_background) :
                context.getResources().getColor(R.color.tab_text_normal));

        return view;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        // Tapping the tab that is already selected does nothing, so its page is not opened again.
        if (selectedIndex != position) {
            String url = null;
            String title = null;
            Class<? extends BasePage> pageCls = null;
            // 2、3、4 依次贯穿，只补上尚未设置的值
            switch (position) {
                case 0:
                    PageNavigator.getInstance().navigateTo(HomeFragment.class);
                    break;
                case 1:
                    PageNavigator.getInstance().navigateTo(TourView.class);
                    break;
                // Example: tapping tab 3 skips this case, finds url, title and pageCls still null,
                // and fills in the fid=74 URL, 健康 and HealthTabView; tab 2 sets all three first,
                // so the later null checks leave its values unchanged.
                case 2:
                    url = "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=67" + ServerApi.buildAuthQuery();
                    title = "情感";
                    pageCls = FeelingTabView.class;
                case 3:
                    if (url == null) {
                        url = "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=74" + ServerApi.buildAuthQuery();
                    }
                    if (title == null) {
                        title = "健康";
                    }
                    if (pageCls == null) {
                        pageCls = HealthTabView.class;
                    }
                case 4:
                    if (url == null) {
                        url = "http://www.forum.example/plugin.php?id=kldm:quanzi&fid=72" + ServerApi.buildAuthQuery();
                    }
                    if (title == null) {
                        title = "煮妇";
                    }
                    if (pageCls == null) {
                        pageCls = WomenTabView.class;
                    }

                    // Only tabs 2 to 4 reach this point, and each of them arrives with all three
                    // values non-null.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    PageNavigator.getInstance().navigateTo(pageCls, bundle);
                    break;
                default:
                    break;
            }

            // The index is updated and the adapter notified for every tab that was tapped,
            // including the two that navigated without a bundle.
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }
}
