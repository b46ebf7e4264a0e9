// Small stand-in for the date-wheel helper WheelMain, written from the app's callers.
package com.su.wheelview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Year, month and day wheels created in code inside the given view (a ViewGroup, typically a
 * LinearLayout). Months are 1-based; the day wheel follows the length of the chosen month.
 */
public class WheelMain {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final View view;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    public WheelMain(View view) {
        this.view = view;
    }

    /** Builds the wheels showing year-month-day; out-of-range values are clamped. */
    public void initDateTimePicker(int year, int month, int day) {
        ViewGroup group = (ViewGroup) view;
        group.removeAllViews();
        if (group instanceof LinearLayout) {
            ((LinearLayout) group).setOrientation(LinearLayout.HORIZONTAL);
        }
        wvYear = addWheel(group);
        wvMonth = addWheel(group);
        wvDay = addWheel(group);

        if (year < START_YEAR || year > END_YEAR) {
            year = Math.max(START_YEAR, Math.min(END_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
        }
        wvYear.setViewAdapter(new ArrayWheelAdapter<Integer>(view.getContext(), range(START_YEAR, END_YEAR)));
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setViewAdapter(new ArrayWheelAdapter<Integer>(view.getContext(), range(1, 12)));
        wvMonth.setCurrentItem(Math.max(1, Math.min(12, month)) - 1);
        updateDays();
        wvDay.setCurrentItem(Math.max(1, day) - 1);

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(listener);
        wvMonth.addChangingListener(listener);
    }

    /** The chosen date as "year-month-day", e.g. "1990-5-3". */
    public String getTime() {
        return (wvYear.getCurrentItem() + START_YEAR) + "-" + (wvMonth.getCurrentItem() + 1) + "-"
                + (wvDay.getCurrentItem() + 1);
    }

    private WheelView addWheel(ViewGroup group) {
        WheelView wheel = new WheelView(view.getContext());
        wheel.setVisibleItems(5);
        group.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wvYear.getCurrentItem() + START_YEAR, wvMonth.getCurrentItem(), 1);
        wvDay.setViewAdapter(new ArrayWheelAdapter<Integer>(view.getContext(),
                range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    private static Integer[] range(int from, int to) {
        Integer[] values = new Integer[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = from + i;
        }
        return values;
    }
}
