// Small stand-in for the Android-wheel library's WheelView, written from the app's callers.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * A simple wheel: a vertical column of visibleItems rows with the current item in the middle.
 * Tapping a row above or below the middle moves the current item by that many steps.
 */
public class WheelView extends LinearLayout {
    private ArrayWheelAdapter<?> adapter;
    private int visibleItems = 5;
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        rebuild();
    }

    /** Sets the items; the current index is kept, clamped to the new range without notifying. */
    public void setViewAdapter(ArrayWheelAdapter<?> viewAdapter) {
        // Only ArrayWheelAdapter is taken here; the library accepts any WheelViewAdapter.
        adapter = viewAdapter;
        int count = getItemsCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        rebuild();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (clamped) and tells the listeners if it changed. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // An out-of-range index is clamped here, whereas the library's non-cyclic wheel ignores it
        // and keeps its current item.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            l.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Recreates the rows around the current item. */
    private void rebuild() {
        removeAllViews();
        int count = getItemsCount();
        int half = visibleItems / 2;
        int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        for (int offset = -half; offset < visibleItems - half; offset++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setSingleLine(true);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, offset == 0 ? 18 : 15);
            row.setTextColor(offset == 0 ? Color.BLACK : Color.GRAY);
            if (offset == 0) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            int index = currentItem + offset;
            CharSequence text = index >= 0 && index < count ? adapter.getItemText(index) : null;
            row.setText(text == null ? "" : text);
            final int step = offset;
            if (step != 0) {
                // Tapping a row takes the place of scrolling; the library wheel is moved by
                // dragging and flinging.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(currentItem + step);
                    }
                });
            }
            addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }
}
