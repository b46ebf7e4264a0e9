/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling events go straight to
 * the view. A scroll adds the drag distance to the view's mNextX and asks for a new layout. Taps
 * and long presses are hit-tested against each child on screen to fire the view's item callbacks,
 * which receive the adapter position mLeftViewIndex + 1 + child index.
 */
package com.zentezo.happymum.custom;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listview) {
        super();
        listView = listview;
    }

    /**
     * Builds the child's bounds from getLocationOnScreen and tests the event's raw coordinates, so
     * both sides use the same screen coordinate space.
     */
    private boolean isPointInView(MotionEvent event, View view) {
        Rect rect = new Rect();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        rect.set(left, top, right, top + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public boolean onDown(MotionEvent event) {
        return listView.onDown(event);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * Children are checked from left to right, and the loop stops at the first one under the
     * finger. For example, mLeftViewIndex 4 and child 2 give position 7. Nothing fires if no child
     * is hit or no long-click listener is set.
     */
    public void onLongPress(MotionEvent event) {
        int childCount = listView.getChildCount();
        int j = 0;
        do {
            if (j >= childCount)
                break;
            View view = listView.getChildAt(j);
            if (isPointInView(event, view)) {
                if (listView.mOnItemLongClicked != null)
                    listView.mOnItemLongClicked.onItemLongClick(listView, view, j + (1 + listView.mLeftViewIndex), listView.mAdapter.getItemId(j + (1 + listView.mLeftViewIndex)));
                break;
            }
            j++;
        } while (true);
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The offset is changed while holding the view's monitor, and the following layout pass
        // applies it. GestureDetector reports distanceX as positive when the finger moves left,
        // and the int cast drops the fraction, so 2.7 adds 2.
        synchronized (listView) {
            listView.mNextX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    /**
     * Uses the same hit test as onLongPress, and one tap fires both the click and the selected
     * callbacks for the same position. It returns true even when no child was hit, so the tap is
     * always consumed.
     */
    public boolean onSingleTapConfirmed(MotionEvent event) {
        int i = 0;
        do {
            if (i >= listView.getChildCount())
                break;
            View view = listView.getChildAt(i);
            if (isPointInView(event, view)) {
                if (listView.mOnItemClicked != null)
                    listView.mOnItemClicked.onItemClick(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
                if (listView.mOnItemSelected != null)
                    listView.mOnItemSelected.onItemSelected(listView, view, listView.mLeftViewIndex + 1 + i, listView.mAdapter.getItemId(listView.mLeftViewIndex + 1 + i));
                break;
            }
            i++;
        } while (true);
        return true;
    }
}
