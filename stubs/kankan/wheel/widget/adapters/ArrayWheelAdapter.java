// Small stand-in for the Android-wheel library's ArrayWheelAdapter, written from the app's callers.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items backed by an array; each item is shown by its toString(). */
public class ArrayWheelAdapter<T> {
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // An out-of-range index throws here; the library adapter returns null.
        return String.valueOf(items[index]);
    }
}
