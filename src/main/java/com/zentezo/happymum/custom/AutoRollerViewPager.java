package com.zentezo.happymum.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zentezo.happymum.bean.HomeImageUrl;

import java.util.List;

/**
 * Slide pager with one page per image (no wrap-around); SlideShowView moves it on a timer. A tap
 * reports the current slide's link to the StringCallback.
 */
public class AutoRollerViewPager extends ViewPager {

    Context context;
    List<HomeImageUrl> imageViewUrlLists;
    StringCallback rollViewPagerClickListener;
    private float downX, downY;

    public AutoRollerViewPager(Context context) {
        super(context);
        init(context);
    }

    public AutoRollerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnTouchListener(new AutoPagerTouchListener(this));
        setAdapter(new AutoRollerPagerAdapter(this));
    }

    /** Keeps the caller's list; call getAdapter().notifyDataSetChanged() afterwards. */
    public void setImageViewUrlLists(List<HomeImageUrl> imageViewUrlLists) {
        this.imageViewUrlLists = imageViewUrlLists;
    }

    public List<HomeImageUrl> getImageViewUrlLists() {
        return imageViewUrlLists;
    }

    public void setRollViewPagerClickListener(StringCallback rollViewPagerClickListener) {
        this.rollViewPagerClickListener = rollViewPagerClickListener;
    }

    /** Keeps mostly horizontal drags from being taken by a scrolling parent. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    getParent().requestDisallowInterceptTouchEvent(
                            Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY));
                    break;
                default:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
