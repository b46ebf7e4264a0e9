/*
 * A ViewPager of HomeImageUrl items that owns a list from construction and shares it with its
 * RollerViewPagerTouchListener and RollerViewPagerAdapter. Both setters copy the caller's items
 * into that list instead of keeping the caller's reference, so the adapter keeps reading the same
 * object. dispatchTouchEvent holds the parent off once a gesture turns horizontal.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentezo.happymum.bean.HomeImageUrl;

import java.util.ArrayList;
import java.util.List;

public class RollerViewPager extends ViewPager {

	Context context;
	List<HomeImageUrl> imageViewUrlLists;

	public RollerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RollerViewPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// Created here so the adapter's size() check and the copy in addAllImageUrls have a list
		// from the start.
		imageViewUrlLists = new ArrayList<HomeImageUrl>();
		setOnTouchListener(new RollerViewPagerTouchListener(this));
		setAdapter(new RollerViewPagerAdapter(this));
	}

	public void addAllImageUrls(List<HomeImageUrl> imageViewUrlLists) {
		// Clearing first replaces the contents instead of appending; loading three items twice
		// leaves three, not six.
		this.imageViewUrlLists.clear();
		this.imageViewUrlLists.addAll(imageViewUrlLists);
	}

	public void setImageViewUrlLists(List<HomeImageUrl> imageViewUrlLists) {
		addAllImageUrls(imageViewUrlLists);
	}

	private float downX, downY;
	/**
	 * Latches once a move is horizontal, so a later vertical move in the same gesture cannot give
	 * it back to the parent; ACTION_UP or ACTION_CANCEL resets it.
	 */
	private boolean isIntercept = false;

	/**
	 * Returns the internal list itself, so changes made through it reach the adapter too.
	 */
	public List<HomeImageUrl> getImageViewUrlLists() {
		return this.imageViewUrlLists;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			// 禁止父控件拦截触摸事件
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isIntercept) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				// Compares the total displacement since the down point. For example, 30 px across
				// and 10 px down latches, while 5 px across and 20 px down lets the parent
				// intercept and keeps checking on later moves.
				float moveX = event.getX();
				float moveY = event.getY();
				// 如果水平方向的移动大于垂直方向的移动
				if (Math.abs(downX - moveX) > Math.abs(downY - moveY)) {
					isIntercept = true;
					getParent().requestDisallowInterceptTouchEvent(true);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			isIntercept = false;
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	public RollerViewPagerClickListener getRollViewPagerClickListener() {
		return rollViewPagerClickListener;
	}

	/**
	 * Read by the touch listener on a tap; while null, taps produce no callback.
	 */
	RollerViewPagerClickListener rollViewPagerClickListener;

	public void setRollViewPagerClickListener(
			RollerViewPagerClickListener rollViewPagerClickListener) {
		this.rollViewPagerClickListener = rollViewPagerClickListener;
	}
}
