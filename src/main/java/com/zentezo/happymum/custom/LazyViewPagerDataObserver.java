/*
 * Forwards both adapter change and invalidation notices to the LazyViewPager, which handles the
 * two cases alike through dataSetChanged.
 */
package com.zentezo.happymum.custom;

import android.database.DataSetObserver;

class LazyViewPagerDataObserver extends DataSetObserver {
    final LazyViewPager pager;

    LazyViewPagerDataObserver(LazyViewPager lazyviewpager) {
        super();
        pager = lazyviewpager;
    }

    public void onChanged() {
        pager.dataSetChanged();
    }

    public void onInvalidated() {
        pager.dataSetChanged();
    }
}
