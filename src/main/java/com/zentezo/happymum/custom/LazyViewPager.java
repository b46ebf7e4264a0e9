/*
 * Sits between ViewPager and two listeners. A private Dispatcher is the pager's only registered
 * listener: it forwards every event to the plain OnPageChangeListener and calls reportCurrentItem
 * on selection and on each scroll-state change. reportCurrentItem passes a page to
 * PageChangeListener only when the pager is idle and the page differs from mLoadedItem, which it
 * then records. setAdapter and the reflective data observer lead to dataSetChanged, which clears
 * mLoadedItem and posts a report. mLoadedItem is saved and restored with the view state.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Method;

/**
 * ViewPager that selects pages lazily: its PageChangeListener hears onPageSelected only once a scroll
 * has come to rest on a page other than the one last reported (and again for the current page after
 * the adapter's data changes), so a page loads its content only when the user actually stops on it.
 * Scroll offsets and states are passed on as they happen, and each scroll step is also reported to
 * the OnViewScrollListener.
 */
public class LazyViewPager extends ViewPager {

    /**
     * A single observer instance, so the very object registered with an adapter can later be
     * unregistered from it.
     */
    private final DataSetObserver mObserver = new LazyViewPagerDataObserver(this);
    /**
     * A single runnable instance, so removeCallbacks in dataSetChanged can cancel a pending
     * report.
     */
    private final Runnable mReport = this::reportCurrentItem;
    /**
     * The adapter the observer is registered with, so setAdapter unregisters from exactly that
     * one.
     */
    private PagerAdapter mObserved;
    private PageChangeListener mPageChangeListener;
    private OnPageChangeListener mOnPageChangeListener;
    private OnViewScrollListener mViewScrollListener;
    /**
     * Last state from onPageScrollStateChanged; reports wait until it is IDLE.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    /** The page last reported through PageChangeListener.onPageSelected, -1 for none. */
    int mLoadedItem = -1;

    public LazyViewPager(Context context) {
        super(context);
        // The Dispatcher is set through super, because this class's own setOnPageChangeListener
        // only stores the caller's listener.
        super.setOnPageChangeListener(new Dispatcher());
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPageChangeListener(new Dispatcher());
    }

    public void setPageChangeListener(PageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /** A plain listener still hears every selection at once. */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnViewScrollListener(OnViewScrollListener listener) {
        mViewScrollListener = listener;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (mObserved != null) {
            // Unregistering first keeps changes in the old adapter from triggering reports for the
            // new one.
            observe(mObserved, "unregisterDataSetObserver");
        }
        super.setAdapter(adapter);
        mObserved = adapter;
        if (adapter != null) {
            observe(adapter, "registerDataSetObserver");
        }
        // A new adapter counts as changed data, so its current page is reported once the pager
        // settles.
        dataSetChanged();
    }

    /** The adapter keeps its observer list package-private, so the observer is added reflectively. */
    private void observe(PagerAdapter adapter, String method) {
        try {
            // The method is looked up on PagerAdapter itself; invoke still dispatches to any
            // override in the adapter's subclass.
            Method m = PagerAdapter.class.getDeclaredMethod(method, DataSetObserver.class);
            m.setAccessible(true);
            m.invoke(adapter, mObserver);
        } catch (Exception e) {
            // Paging still works; only the lazy re-report after a data change is lost.
        }
    }

    /** The data changed: the current page is reported again once the pager is at rest. */
    void dataSetChanged() {
        mLoadedItem = -1;
        // Removing a pending report first means several changes in a row produce a single post.
        removeCallbacks(mReport);
        // Posting runs the report later on the UI thread, once the current work is finished,
        // instead of in the middle of the change.
        post(mReport);
    }

    private void reportCurrentItem() {
        PagerAdapter adapter = getAdapter();
        int item = getCurrentItem();
        // Example: in a swipe from page 2 to 3, onPageSelected(3) arrives while SETTLING and is
        // dropped; when the state turns IDLE, 3 differs from 2 and is reported. With no adapter or
        // no pages, nothing is ever reported.
        if (adapter == null || adapter.getCount() == 0 || mScrollState != SCROLL_STATE_IDLE || item == mLoadedItem) {
            return;
        }
        mLoadedItem = item;
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(item);
        }
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (mViewScrollListener != null) {
            // Fires on every scroll step, whatever the lazy rule.
            mViewScrollListener.onViewScrolled(this);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.loadedItem = mLoadedItem;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this class goes straight to ViewPager.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // A restored mLoadedItem keeps the restored page from being reported again, until
        // dataSetChanged clears it.
        mLoadedItem = saved.loadedItem;
    }

    private class Dispatcher implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, offset, offsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The plain listener gets the selection at once; the lazy one gets it only if the
            // pager is already idle.
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
            reportCurrentItem();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Stored before reportCurrentItem runs, so the change to IDLE is what lets a waiting
            // page through.
            mScrollState = state;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
            reportCurrentItem();
        }
    }

    /** The pager's own state plus the page last reported. */
    public static class SavedState extends BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new LazyViewPagerSavedStateCreator());
        /**
         * -1 until set from the pager or read from a parcel.
         */
        int loadedItem = -1;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read in the order writeToParcel writes: the superclass state first, then loadedItem.
            loadedItem = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(loadedItem);
        }
    }
}
