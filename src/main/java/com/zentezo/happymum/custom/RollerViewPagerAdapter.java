/*
 * Presents the pager's list as an endless strip: any data gives Integer.MAX_VALUE positions. Each
 * position maps back onto the list by modulo when its ImageView is built and its getImg() image is
 * loaded.
 */
package com.zentezo.happymum.custom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.utils.LogUtils2;

class RollerViewPagerAdapter extends PagerAdapter {
	final RollerViewPager pager;

	RollerViewPagerAdapter(RollerViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 无限轮播：有数据时页数取最大值
	@Override
	public int getCount() {
		// An empty list gives zero pages, so instantiateItem is not reached and never takes a
		// modulo by zero.
		return pager.imageViewUrlLists.size() == 0 ? 0
				: Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		 LogUtils2.logInfo("current position---->" + position);
		 // With 4 images, position 1073741822 maps to index 2, and every position wraps the same
		 // way.
		 int index = position % pager.imageViewUrlLists.size();
		 LogUtils2.logInfo("after position---->" + index);
		
		ImageView imageView = new ImageView(pager.context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(pager.imageViewUrlLists.get(index).getImg(),
				imageView, AppConfig.defaultImageOptions);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
