// Small stand-in for the Android-wheel library's ArrayWheelAdapter, written from the app's callers.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items backed by an array; each item is shown by its toString(). */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private final Context context;
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return context;
    }

    public T getItem(int index) {
        return items[index];
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
