/*
 * Supplies one ImageView page for each entry of an AutoRollerViewPager's image list, with no
 * wrapping. instantiateItem creates each page and loads it through ImageLoader with the app's
 * default options, and destroyItem removes it. The view itself is the key the pager keeps for the
 * page.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;

class AutoRollerPagerAdapter extends PagerAdapter {
    final AutoRollerViewPager pager;

    AutoRollerPagerAdapter(AutoRollerViewPager autoRollerViewPager) {
        pager = autoRollerViewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so nothing is instantiated until a list is set.
        return pager.imageViewUrlLists == null ? 0 : pager.imageViewUrlLists.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every page to be rebuilt after notifyDataSetChanged instead of reusing the old
        // views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageview = new ImageView(pager.context);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(pager.imageViewUrlLists.get(position).getImg(), imageview, AppConfig.defaultImageOptions);
        container.addView(imageview);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
