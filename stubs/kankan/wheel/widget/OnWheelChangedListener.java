// Small stand-in for the Android-wheel library's OnWheelChangedListener, written from the app's callers.
package kankan.wheel.widget;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
