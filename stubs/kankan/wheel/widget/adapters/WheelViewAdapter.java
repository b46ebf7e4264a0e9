// Small stand-in for the Android-wheel library's wheel adapter type, written from the app's callers.
package kankan.wheel.widget.adapters;

/** The items a WheelView shows. */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
