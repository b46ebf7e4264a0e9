/*
 * Holds the slide list and tap callback for a slide pager, and wires itself to a touch listener
 * and a pager adapter, each given this pager so it can read those fields. Both constructors run
 * init, so a pager built in code and one inflated from a layout behave the same. The fields are
 * package-private so those helper classes can reach them directly.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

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
        // The adapter is installed while imageViewUrlLists is still null; the list only arrives
        // later through setImageViewUrlLists.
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
}
