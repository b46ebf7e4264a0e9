/*
 * Builds one center-cropped ImageView per URL in the pager's list, loading each through the shared
 * ImageLoader with AppConfig.defaultImageOptions. Pages are the views themselves, so
 * isViewFromObject compares identity.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;

class RollViewPagerAdapter extends PagerAdapter {
	final RollViewPager pager;

	RollViewPagerAdapter(RollViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return pager.imageViewUrlLists == null ? 0
				: pager.imageViewUrlLists.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(pager.context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(pager.imageViewUrlLists.get(position),
				imageView, AppConfig.defaultImageOptions);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so a replaced URL
		// list shows even at positions that already existed.
		return POSITION_NONE;
	}
	
}
