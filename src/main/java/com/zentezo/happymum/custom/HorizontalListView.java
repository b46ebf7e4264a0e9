/*
 * Lays adapter items side by side from a scroll offset and recycles the views that scroll out of
 * sight. Touch events feed a GestureDetector whose listener, a separate class given this view,
 * calls back into onDown and onFling; both end in a new layout. onLayout turns mNextX into child
 * positions: it clamps the offset, shifts mDisplayOffset, drops hidden children and fills gaps
 * from the adapter at both ends. A running fling keeps reposting mLayoutRunnable until the
 * Scroller finishes. Adapter changes reach the view only through mDataObserver, which setAdapter
 * registers and unregisters.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * Adapter view that lays its items out left to right and scrolls them horizontally by drag or fling.
 * Only the items that overlap the view are attached; items scrolled out are kept for reuse as
 * convert views. Children keep their own click handling; list-level taps go to the item listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * Package-private like several fields below, so the listener, observer and runnable classes
     * handed this view can reach them.
     */
    ListAdapter mAdapter;
    /** Adapter index of the item just before the first child (child j shows item mLeftViewIndex + 1 + j). */
    int mLeftViewIndex = -1;
    /** Adapter index of the item just after the last child. */
    private int mRightViewIndex;
    /** Scroll offset the children are laid out for, and the one the next layout pass moves to. */
    private int mCurrentX;
    int mNextX;
    /** Largest scroll offset; known once the last item has been laid out. */
    private int mMaxX = Integer.MAX_VALUE;
    /** Left edge of the first child, relative to this view (zero or negative). */
    private int mDisplayOffset;
    /**
     * When true, the next onLayout rebuilds every child from the adapter; onLayout is the only
     * place shown that reads and clears it.
     */
    boolean mDataChanged;

    OnItemSelectedListener mOnItemSelected;
    OnItemClickListener mOnItemClicked;
    OnItemLongClickListener mOnItemLongClicked;

    /** Set by subclasses that bring their own observer and layout runnable. */
    DataSetObserver mDataObserver;
    Runnable mLayoutRunnable;

    private Scroller mScroller;
    private GestureDetector mGesture;
    /**
     * Views taken out of layout wait here and are handed to getView as convert views, oldest
     * first; poll gives null when the pool is empty.
     */
    private final LinkedList<View> mRecycled = new LinkedList<View>();
    private int mTouchSlop;
    /**
     * Position of the last ACTION_DOWN, recorded before any child sees the event and used to judge
     * the drag direction.
     */
    private float mDownX, mDownY;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new HorizontalListGestureListener(this));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The observer and runnable are created here, so setAdapter can register mDataObserver
        // even on the first call.
        mDataObserver = new HorizontalListViewDataObserver(this);
        mLayoutRunnable = new HorizontalListLayoutRunnable(this);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // Any new adapter, null included, starts at offset 0 with no children.
        reset();
    }

    /**
     * Selection is not tracked: getSelectedView always returns null and setSelection ignores its
     * position.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Scrolls back to the start and drops every child; the next layout pass rebuilds them. */
    synchronized void reset() {
        clearState();
        mNextX = 0;
        // Stopping the Scroller keeps a running fling from moving mNextX away from 0 on the next
        // layout.
        mScroller.forceFinished(true);
        requestLayout();
    }

    private void clearState() {
        for (int i = 0; i < getChildCount(); i++) {
            // Children go to the pool rather than being discarded, so the rebuild can reuse them
            // as convert views.
            mRecycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mCurrentX = 0;
        mDisplayOffset = 0;
        // mMaxX goes back to unbounded until the last item is laid out again.
        mMaxX = Integer.MAX_VALUE;
    }

    /** Without an exact height, the list is as tall as its first item. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY || mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        // A detached view is measured, so the attached children keep their own measures.
        View first = mAdapter.getView(0, mRecycled.poll(), this);
        measureItem(first, getMeasuredWidth(), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        mRecycled.add(first);
        if (mode == MeasureSpec.AT_MOST) {
            // AT_MOST caps the height at the parent's limit, while UNSPECIFIED keeps the first
            // item's height. Example: an item of 120 px with padding 8 + 8 gives 136, capped to
            // 100 under AT_MOST 100.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private void addAndMeasureChild(View child, int index) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // Items without params get wrap-content width and the list's full height.
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // addViewInLayout adds without a new layout request while inside onLayout; index -1
        // appends and 0 prepends.
        addViewInLayout(child, index, params, true);
        // Width is bounded by the list's width; height is exact for match-parent items and at most
        // the list's height otherwise.
        measureItem(child, getWidth(), MeasureSpec.makeMeasureSpec(getHeight(),
                params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
    }

    /** A fixed width or height in the item's layout params wins; otherwise the given bounds apply. */
    private static void measureItem(View child, int maxWidth, int heightSpec) {
        LayoutParams params = child.getLayoutParams();
        // Example: a width of 80 in the params gives EXACTLY 80, while the negative wrap or match
        // constants give AT_MOST maxWidth.
        int width = params != null && params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        if (params != null && params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        }
        child.measure(width, heightSpec);
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // changed is true when this view's bounds moved, and the children were measured against
        // the old size.
        if (mDataChanged || changed) {
            // Rebuild every child from the adapter (new data or a new size), keeping the scroll offset.
            int offset = mCurrentX;
            clearState();
            mNextX = offset;
            mDataChanged = false;
        }
        // During a fling the Scroller, not a drag, decides the offset for this pass.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamps to the range 0..mMaxX; reaching either end also stops a fling so it stops posting
        // layouts.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // Children shift by the change in offset: moving from 0 to 30 changes mDisplayOffset by
        // -30.
        mDisplayOffset += mCurrentX - mNextX;
        removeHiddenChildren();
        fillChildren();
        int x = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, 0, x + width, child.getMeasuredHeight());
            x += width;
        }
        // Recorded only after layout, so the next pass measures its shift from where the children
        // actually are.
        mCurrentX = mNextX;
        // While a fling runs, another layout is posted so that each frame advances it.
        if (!mScroller.isFinished() || mNextX > mMaxX) {
            post(mLayoutRunnable);
        }
    }

    private void removeHiddenChildren() {
        View child = getChildAt(0);
        // A child whose right edge is at or left of 0 is fully hidden; adding its width to
        // mDisplayOffset keeps the next child in place. Example: offset -50 with a 40-wide first
        // child leaves offset -10.
        while (child != null && mDisplayOffset + child.getMeasuredWidth() <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRecycled.add(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        int x = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            if (x >= getWidth()) {
                // Children from i on lie beyond the right edge.
                for (int j = getChildCount() - 1; j >= i; j--) {
                    mRecycled.add(getChildAt(j));
                    removeViewInLayout(getChildAt(j));
                    // Each removal at the right end steps mRightViewIndex back, so fillChildren
                    // asks for that item again.
                    mRightViewIndex--;
                }
                break;
            }
            x += getChildAt(i).getMeasuredWidth();
        }
    }

    private void fillChildren() {
        int count = mAdapter.getCount();
        int rightEdge = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            rightEdge += getChildAt(i).getMeasuredWidth();
        }
        while (rightEdge < getWidth() && mRightViewIndex < count) {
            View child = mAdapter.getView(mRightViewIndex, mRecycled.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            mRightViewIndex++;
        }
        if (mRightViewIndex >= count) {
            // Once the last item is attached, the maximum offset is the current offset plus how
            // far the content reaches past the right edge. Example: mNextX 200, rightEdge 900 and
            // width 720 give 380; content narrower than the view gives 0.
            mMaxX = Math.max(0, mNextX + rightEdge - getWidth());
        }
        // A positive mDisplayOffset is a gap at the left after scrolling back, so earlier items
        // are prepended until it is covered or item 0 is in.
        while (mDisplayOffset > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRecycled.poll(), this);
            addAndMeasureChild(child, 0);
            mDisplayOffset -= child.getMeasuredWidth();
            mLeftViewIndex--;
        }
    }

    /** Every event goes both to the gesture detector (scroll, fling, taps) and to the children. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
        }
        // The detector sees every event, including those the children consume.
        boolean handled = mGesture.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null
                && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
            // A mostly horizontal move stops an enclosing scroll view or pager from taking the
            // gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Reports the event handled if either the children or the detector used it.
        return super.dispatchTouchEvent(ev) || handled;
    }

    /** A horizontal drag past the touch slop is taken from the children, so it does not click them. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always true, so when no child takes ACTION_DOWN this view still claims the gesture and
        // keeps receiving its later events.
        return true;
    }

    boolean onDown(MotionEvent e) {
        // A press stops any fling in progress, freezing the list where it is.
        mScroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // The velocity is negated because a leftward fling must raise the offset; the fling is
            // bounded to 0..mMaxX and is synchronized like onLayout and reset, which also use the
            // Scroller.
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
