/*
 * A banner frame for the endless RollerViewPager that inflates the pager and a dot row. updateView
 * loads the items, starts the pager near the middle of its huge range on the first image, and
 * redraws one dot per item. Clicks go to the pager's RollerViewPagerClickListener, and page
 * changes go to a SlideShowNewPageListener built with this view.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentezo.happymum.R;
import com.zentezo.happymum.bean.HomeImageUrl;
import com.zentezo.happymum.utils.PhotoUtils;

import java.util.List;

public class SlideShowViewNew extends FrameLayout {
	
	int currentIndex;

	RollerViewPager viewPager ;
	LinearLayout points;

	public SlideShowViewNew(Context context) {
		this(context,null);
	}
	public SlideShowViewNew(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public SlideShowViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context); 
	}
	
	private void initUI(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.wl_guanggao_wuxian, this, true);

		viewPager = (RollerViewPager) findViewById(R.id.wi_viewpager);
		viewPager.setFocusable(true);
		viewPager.setOnPageChangeListener(new SlideShowNewPageListener(this));
		points = (LinearLayout) findViewById(R.id.wi_points);
	}
	
	public void setRollViewPagerClickListener(RollerViewPagerClickListener listener){
		viewPager.setRollViewPagerClickListener(listener);
	}
	
	public void updateView(List<HomeImageUrl> homeImageUrls) {
		viewPager.setImageViewUrlLists(homeImageUrls);
		// Notifying before setCurrentItem lets the pager learn the new count first, so the far
		// target position is within range.
		viewPager.getAdapter().notifyDataSetChanged();
		// 从中间位置开始，使其落在第一张图片上
		currentIndex = Integer.MAX_VALUE/2 - (Integer.MAX_VALUE/2)%homeImageUrls.size();
		// Needs a non-empty list, since the size is a divisor above. With 4 items, 1073741823 % 4
		// is 3, giving 1073741820, which is a multiple of 4 and so maps to image 0 with about a
		// billion pages on either side.
		viewPager.setCurrentItem(currentIndex);
		points.removeAllViews();
		// One 10 dp square dot with a 10 dp left margin per item; only the first starts red,
		// matching the starting page.
		for (int i = 0; i < homeImageUrls.size(); i++) {
			View dot = new View(context);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.wd_dot_red);
			} else {
				dot.setBackgroundResource(R.drawable.wd_dot_white);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.width = PhotoUtils.dip2px(context, 10);
			params.height = PhotoUtils.dip2px(context, 10);
			params.leftMargin = PhotoUtils.dip2px(context, 10);
			dot.setLayoutParams(params);
			points.addView(dot);
		}
	}

	private Context context;

}
