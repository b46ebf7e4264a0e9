/*
 * Builds a HorizontalListView, then swaps in its own data observer and layout runnable for the
 * ones the parent constructor made; layout, scrolling and recycling are inherited unchanged.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's member strip: the same left-to-right scrolling list as HorizontalListView, with
 * its own data observer and layout runnable.
 */
public class HorizontialListView extends HorizontalListView {

    public HorizontialListView(Context context) {
        this(context, null);
    }

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No adapter is set yet, so nothing is registered with the observer being replaced.
        mDataObserver = new HorizontialListDataObserver(this);
        // The runnable is replaced too, because onLayout posts mLayoutRunnable during flings.
        mLayoutRunnable = new HorizontialListLayoutRunnable(this);
    }
}
