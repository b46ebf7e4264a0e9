/*
 * Builds its header, header content and footer in code, and moves the header by changing its top
 * padding. setVisibleHeight sets that padding to the visible height minus the full header height,
 * so 0 hides the header and the full height shows all of it. onTouchEvent grows the header while
 * the list is at its top, shows the release hint once it is pulled past full height, and on
 * release either starts a refresh with the header held open or collapses it. The owner hears of
 * refreshes and loads through XListViewListener and must call stopRefresh or stopLoadMore when
 * done; until then no second refresh or load starts.
 */
package com.zentezo.happymum.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zentezo.happymum.utils.PhotoUtils;

/**
 * Pull-to-refresh list. Its refresh header is always list header 0, so data rows start at position 1;
 * the "load more" footer is added once setPullLoadEnable(true) is called, and a click on it loads more.
 */
public class XListView extends ListView {

    /** Finger travel is divided by this to get the header growth, so the pull feels heavy. */
    private static final float PULL_RATIO = 1.8f;
    private static final String HINT_PULL = "下拉刷新";
    private static final String HINT_RELEASE = "松开刷新数据";
    private static final String HINT_LOADING = "正在加载...";
    private static final String FOOTER_MORE = "查看更多";

    /** Outer header row; its negative top padding hides all but mVisibleHeight pixels of the content. */
    private LinearLayout mHeaderView;
    /** The header's content (hint and time), whose full height is recorded after the first layout. */
    LinearLayout mHeaderViewContent;
    /** Full content height, recorded by XListViewLayoutListener. */
    int mHeaderViewHeight;
    private TextView mHintView, mTimeView;
    /**
     * Pixels of header content now shown, never negative.
     */
    private int mVisibleHeight;

    private LinearLayout mFooterView;
    private TextView mFooterHint;
    /**
     * Guards against adding the footer twice when setPullLoadEnable is called repeatedly.
     */
    private boolean mFooterAdded;

    private XListViewListener mListener;
    /**
     * mPullRefreshing stays true from startRefresh until stopRefresh runs or refresh is disabled.
     */
    private boolean mEnablePullRefresh = true, mPullRefreshing;
    private boolean mEnablePullLoad, mPullLoading;
    /**
     * Last raw Y of the gesture, -1 when no gesture is in progress.
     */
    private float mLastY = -1;
    /**
     * True once a move in this gesture went to the header instead of the list.
     */
    private boolean mPulled;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Vertical padding shared by the header content and the footer text.
        int pad = PhotoUtils.dip2px(context, 10);
        mHeaderViewContent = new LinearLayout(context);
        mHeaderViewContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderViewContent.setGravity(Gravity.CENTER);
        mHeaderViewContent.setPadding(0, pad, 0, pad);
        mHintView = newText(context, HINT_PULL);
        mTimeView = newText(context, "");
        mHeaderViewContent.addView(mHintView);
        mHeaderViewContent.addView(mTimeView);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.addView(mHeaderViewContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Runs before addHeaderView so the header starts fully hidden; no layout has run yet, so
        // the height comes from measuring the content.
        setVisibleHeight(0);
        // Not selectable, so the header row is never selected or clicked as an item.
        addHeaderView(mHeaderView, null, false);
        getViewTreeObserver().addOnGlobalLayoutListener(new XListViewLayoutListener(this));

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        mFooterHint = newText(context, FOOTER_MORE);
        mFooterHint.setPadding(0, pad, 0, pad);
        mFooterView.addView(mFooterHint);
        // A click goes through startLoadMore, which ignores it while loading is disabled or
        // already running.
        mFooterView.setOnClickListener(new XListViewLoadMoreListener(this));
    }

    private TextView newText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Full header height: the recorded one, or the content's own measure before the first layout. */
    private int headerHeight() {
        // Once recorded, the stored height is used without measuring again.
        if (mHeaderViewHeight > 0) {
            return mHeaderViewHeight;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeaderViewContent.measure(unspecified, unspecified);
        return mHeaderViewContent.getMeasuredHeight();
    }

    private void setVisibleHeight(int height) {
        mVisibleHeight = Math.max(0, height);
        // Example: a full height of 120 and visible 30 give a top padding of -90, so only the
        // bottom 30 pixels of content show; visible 0 gives -120.
        mHeaderView.setPadding(0, mVisibleHeight - headerHeight(), 0, 0);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE, so the content keeps its height and the padding arithmetic
        // still holds.
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            mPullRefreshing = false;
            setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // The footer is added once and never removed; disabling only hides its text and makes it
        // unclickable.
        if (enable && !mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        // Any load in progress is forgotten and the hint goes back to FOOTER_MORE.
        mPullLoading = false;
        mFooterHint.setText(FOOTER_MORE);
        mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooterView.setClickable(enable);
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    public void setRefreshTime(String time) {
        // null clears the time line.
        mTimeView.setText(time == null ? "" : "最近更新: " + time);
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHintView.setText(HINT_PULL);
        }
        // Collapses the header even when no refresh was running.
        setVisibleHeight(0);
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText(FOOTER_MORE);
        }
    }

    /** Asks the listener for the next page (the footer's click handler calls this). */
    void startLoadMore() {
        // Refuses while loading is off or a load is running, so repeated footer clicks ask for one
        // page.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText(HINT_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHintView.setText(HINT_LOADING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates, so the header growing under the finger does not distort
                // dy.
                mLastY = ev.getRawY();
                mPulled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was recorded, the first move only starts the measurement and adds no
                // travel.
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float dy = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move only at the top of the list and when it is already
                // open or pulled downward, so an upward drag closes the header before the list
                // scrolls.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (mVisibleHeight > 0 || dy > 0)) {
                    mPulled = true;
                    // Example: a 45 px downward move adds 25 px of header (45 / 1.8); upward moves
                    // shrink it, floored at 0.
                    setVisibleHeight(mVisibleHeight + (int) (dy / PULL_RATIO));
                    if (!mPullRefreshing) {
                        // Past the full header height the hint invites release; during a refresh
                        // the loading hint stays.
                        mHintView.setText(mVisibleHeight > headerHeight() ? HINT_RELEASE : HINT_PULL);
                    }
                    setSelection(0);
                    // Returning without calling super keeps the list from scrolling or pressing a
                    // row during the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulled) {
                    mPulled = false;
                    // Only a real release past full height starts a refresh; CANCEL just collapses
                    // the header.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && !mPullRefreshing
                            && mVisibleHeight > headerHeight()) {
                        startRefresh();
                    }
                    // A refresh holds the header fully open until stopRefresh; otherwise it snaps
                    // shut.
                    setVisibleHeight(mPullRefreshing ? headerHeight() : 0);
                    // The list saw no moves, so it must not take the release for a tap on a row.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
