package com.zentezo.happymum.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.bean.HomeImageUrl;

class AutoRollerNewPagerAdapter extends PagerAdapter {
    final AutoRollerViewPagerNew pager;

    AutoRollerNewPagerAdapter(AutoRollerViewPagerNew autoRollerViewPagerNew) {
        pager = autoRollerViewPagerNew;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages make the roll look endless; a null or empty list yields zero
        // pages.
        return pager.imageViewUrlLists == null || pager.imageViewUrlLists.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object obj) {
        // POSITION_NONE forces every page to be rebuilt on notifyDataSetChanged.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        // Maps the virtual position to an image, e.g. 7 with 3 images is image 1.
        i %= pager.imageViewUrlLists.size();
        ImageView imageview = new ImageView(pager.context);
        imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(((HomeImageUrl) pager.imageViewUrlLists.get(i)).getImg(), imageview, AppConfig.defaultImageOptions);
        viewgroup.addView(imageview);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
