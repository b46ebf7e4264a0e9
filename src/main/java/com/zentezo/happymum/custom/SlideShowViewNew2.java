/*
 * A banner frame driven by message delays. updateView fills an AutoRollerViewPagerNew, jumps to a
 * middle position on the first item, rebuilds the dots and calls startPlay. startPlay posts
 * message 1 to a SlideShowNew2Handler built with this view after TIME_INTERVAL, and isPlay stops a
 * second call from posting a second one. stopPlay only clears the flag, so a message already
 * posted is still delivered.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zentezo.happymum.R;
import com.zentezo.happymum.bean.HomeImageUrl;
import com.zentezo.happymum.utils.LogUtils2;
import com.zentezo.happymum.utils.PhotoUtils;

import java.util.List;

public class SlideShowViewNew2 extends FrameLayout {
	
	/**
	 * Milliseconds, since it is passed to sendEmptyMessageDelayed: a three-second delay.
	 */
	private static final int TIME_INTERVAL = 3000;
	int currentItem  ;
	
	AutoRollerViewPagerNew viewPager ;
	LinearLayout points;
	/**
	 * While true, repeated startPlay calls post no extra delayed messages.
	 */
	boolean isPlay = false;
	public SlideShowViewNew2(Context context) {
		this(context,null);
	}
	public SlideShowViewNew2(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public SlideShowViewNew2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context); 
	}
	
	private void initUI(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.wl_guanggao_lunbo, this, true);

		viewPager = (AutoRollerViewPagerNew) findViewById(R.id.wi_viewpager);
		viewPager.setFocusable(true);

		viewPager.setOnPageChangeListener(new SlideShowNew2PageListener(this));
		points = (LinearLayout) findViewById(R.id.wi_points);
	}
	
	public void setRollViewPagerClickListener(ItemSelectCallback listener){
		viewPager.setRollViewPagerClickListener(listener);
	}
	
	void startPlay() {
		if(!isPlay){
			isPlay = true;
	    	handler.sendEmptyMessageDelayed(1, TIME_INTERVAL);
		}
	}

	void stopPlay() {
		isPlay = false;
	}
	
	public void updateView(List<HomeImageUrl> homeImageUrls) {
		
		viewPager.setImageViewUrlLists(homeImageUrls);
		// Needs a non-empty list. With 4 items, 1073741823 - 3 = 1073741820, and 1073741820 % 4 is
		// 0, so the log prints 0 for the first image.
		currentItem = Integer.MAX_VALUE/2 - (Integer.MAX_VALUE/2)%homeImageUrls.size();
		LogUtils2.logInfo(currentItem%homeImageUrls.size()+"<-----------currentItem");
		viewPager.setCurrentItem(currentItem);
		viewPager.getAdapter().notifyDataSetChanged();
		points.removeAllViews();
		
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
		// Runs on every update, but only posts a message when play is not already flagged.
		startPlay();
	}

	private Context context;
	Handler handler = new SlideShowNew2Handler(this);

}
