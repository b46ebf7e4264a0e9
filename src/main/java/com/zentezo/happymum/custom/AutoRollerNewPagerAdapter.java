/*
 * Supplies image pages to an AutoRollerViewPagerNew so that it can scroll without end through its
 * image list. Each page is a new ImageView made in instantiateItem and filled by ImageLoader from
 * the pager's list entry at the wrapped position. destroyItem removes the view again. The list is
 * read live from the pager, so it must be set there before any page is built.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;

class AutoRollerNewPagerAdapter extends PagerAdapter {
    final AutoRollerViewPagerNew pager;

    AutoRollerNewPagerAdapter(AutoRollerViewPagerNew autoRollerViewPagerNew) {
        pager = autoRollerViewPagerNew;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages when at least one image exists, so the pager never
        // reaches an end. A null or empty list gives 0, and then no page is ever built.
        return pager.imageViewUrlLists == null || pager.imageViewUrlLists.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page be rebuilt on notifyDataSetChanged, so a replaced image
        // list shows at once.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the virtual position onto the real list: with 3 images, position 7 becomes 7 % 3 =
        // 1.
        position %= pager.imageViewUrlLists.size();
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
