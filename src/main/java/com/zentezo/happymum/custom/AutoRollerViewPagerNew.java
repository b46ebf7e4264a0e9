/*
 * Carries the slide list, tap callback and a finger-down flag for an endless slide pager, and
 * installs its touch listener and adapter once from either constructor. Those helpers read and
 * write the package-private fields directly. isTouch is the only signal from touch handling to the
 * auto-roll, which polls it through isTouch().
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.zentezo.happymum.bean.HomeImageUrl;

import java.util.List;

/**
 * Endless slide pager (the adapter reports Integer.MAX_VALUE pages and wraps positions onto the
 * images) for SlideShowViewNew2. While a finger is down isTouch() is true, so the auto-roll skips
 * that turn; a tap reports the current slide's link to the ItemSelectCallback.
 */
public class AutoRollerViewPagerNew extends ViewPager {

    Context context;
    List<HomeImageUrl> imageViewUrlLists;
    ItemSelectCallback rollViewPagerClickListener;
    /** Set by AutoRollerTouchListener between a press and its release. */
    boolean isTouch;

    public AutoRollerViewPagerNew(Context context) {
        super(context);
        init(context);
    }

    public AutoRollerViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The touch listener and adapter both receive this pager, so they share its list, callback
        // and isTouch flag rather than holding their own.
        setOnTouchListener(new AutoRollerTouchListener(this));
        setAdapter(new AutoRollerNewPagerAdapter(this));
    }

    /** Keeps the caller's list; call getAdapter().notifyDataSetChanged() afterwards. */
    public void setImageViewUrlLists(List<HomeImageUrl> imageViewUrlLists) {
        this.imageViewUrlLists = imageViewUrlLists;
    }

    public List<HomeImageUrl> getImageViewUrlLists() {
        return imageViewUrlLists;
    }

    public void setRollViewPagerClickListener(ItemSelectCallback rollViewPagerClickListener) {
        this.rollViewPagerClickListener = rollViewPagerClickListener;
    }

    public boolean isTouch() {
        return isTouch;
    }
}
