/*
 * A ViewPager of image URL strings that wires its own RollViewPagerTouchListener and
 * RollViewPagerAdapter at construction, and both read its package-private fields.
 * dispatchTouchEvent keeps the parent from intercepting horizontal drags while letting mostly
 * vertical drags reach it.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

public class RollViewPager extends ViewPager {

	Context context;
	/**
	 * Shared with the adapter and touch listener; it stays null until setImageViewUrlLists stores
	 * the caller's list itself.
	 */
	ArrayList<String> imageViewUrlLists;

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RollViewPager(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setOnTouchListener(new RollViewPagerTouchListener(this));
		setAdapter(new RollViewPagerAdapter(this));
	}

	public void addAllImageUrls(ArrayList<String> imageViewUrlLists) {
		this.imageViewUrlLists.clear();
		this.imageViewUrlLists.addAll(imageViewUrlLists);
	}

	public void setImageViewUrlLists(ArrayList<String> imageViewUrlLists) {
		this.imageViewUrlLists = imageViewUrlLists;
	}

	private float downX, downY;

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
			// The decision is taken afresh on every move from the total displacement since the
			// down point. For example, 30 px sideways and 10 px down keeps the parent out, while 5
			// px sideways and 20 px down lets it intercept.
			float moveX = event.getX();
			float moveY = event.getY();
			// 如果水平方向的移动大于垂直方向的移动
			if (Math.abs(downX - moveX) > Math.abs(downY - moveY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Hands interception back to the parent when the gesture ends or is cancelled.
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	RollViewPagerClickListener rollViewPagerClickListener;
	public void setRollViewPagerClickListener(
			RollViewPagerClickListener rollViewPagerClickListener) {
		this.rollViewPagerClickListener = rollViewPagerClickListener;
	}
}
