/*
 * A banner frame that inflates a pager and a row of dot indicators, then feeds the pager
 * HomeImageUrl items through updateView. Auto-advance runs on a single-thread scheduled executor
 * that startPlay creates and that fires a SlideShowAutoRollTask built with this view. stopPlay
 * shuts that executor down, so it needs startPlay to have run first.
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
import com.zentezo.happymum.utils.PhotoUtils;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {
	
	private static final boolean isAutoPlay = true;
	/**
	 * Seconds, used both as the first delay and as the period: the first roll fires 5 s after
	 * startPlay and then every 5 s.
	 */
	private static final int TIME_INTERVAL = 5;
	int currentItem  = 0;

	AutoRollerViewPager viewPager ;
	LinearLayout points;
	private ScheduledExecutorService scheduledExecutorService;
	public SlideShowView(Context context) {
		this(context,null);
	}
	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context); 
	}
	
	private void initUI(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.wl_guanggao_lunbo, this, true);

		viewPager = (AutoRollerViewPager) findViewById(R.id.wi_viewpager);
		viewPager.setFocusable(true);

		viewPager.setOnPageChangeListener(new SlideShowPageListener(this));
		
		points = (LinearLayout) findViewById(R.id.wi_points);
	}
	
	
	public void setRollViewPagerClickListener(StringCallback stringCallback){
		viewPager.setRollViewPagerClickListener(stringCallback);
	}
	
	/**
	 * 开始轮播图切换
	 */
	public void startPlay() {
		// The task runs on this executor's own thread, not on the UI thread.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new SlideShowAutoRollTask(this), 
				TIME_INTERVAL, TIME_INTERVAL, TimeUnit.SECONDS);
	}

	/**
	 * 停止轮播图切换
	 */
	public void stopPlay() {
		// shutdown stops further periodic runs of the scheduled task; the field is null until
		// startPlay has run.
		scheduledExecutorService.shutdown();
	}
	

	public void updateView(List<HomeImageUrl> homeImageUrls) {
		viewPager.setImageViewUrlLists(homeImageUrls);
		viewPager.getAdapter().notifyDataSetChanged();
		// Resets to the first page so it matches dot 0, the one drawn red.
		viewPager.setCurrentItem(0);
		points.removeAllViews();
		// One 10 dp square dot with a 10 dp left margin per item; the first is red and the rest
		// are white.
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
	Handler handler = new SlideShowHandler(this);

}
