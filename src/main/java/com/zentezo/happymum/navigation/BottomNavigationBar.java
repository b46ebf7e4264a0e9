/*
 * Singleton that drives a four-tab bottom bar in the activity layout. init must run first: it
 * looks up the bar and its tabs, disables the tab at selectedIndex and attaches one click listener
 * per tab. The selected tab is marked by being disabled, with no separate flag. When notified as
 * an Observer, it selects the tab the current page names and shows or hides the whole bar.
 */
package com.zentezo.happymum.navigation;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.happymum.R;

import java.util.Observable;
import java.util.Observer;

public class BottomNavigationBar implements Observer {
    private static BottomNavigationBar instance = new BottomNavigationBar();
    private RelativeLayout firstTab, secondTab, thirdTab, fourthTab;
    private int selectedIndex = 0;
    private View bottomBar;
    /**
     * Index-ordered view of the four tab fields, filled by init, which lets selectTab flip the old
     * and new tab by index.
     */
    private RelativeLayout[] tabs = new RelativeLayout[4];
    /**
     * Package-visible so the per-tab click listeners can notify it before selecting their tab.
     */
    OnBottomTabListener listener;

    private BottomNavigationBar() {
    }

    public static BottomNavigationBar getInstance() {
        return instance;
    }

    /**
     * Re-enables the previously selected tab and disables the new one, and selecting the current
     * index again changes nothing. The index must be 0 to 3, or the array access throws.
     */
    void selectTab(int index) {
        if (selectedIndex != index) {
            tabs[selectedIndex].setEnabled(true);
            tabs[index].setEnabled(false);
            selectedIndex = index;
        }
    }

    private void bindTabClicks() {
        firstTab.setOnClickListener(new FirstTabClickListener(this));
        secondTab.setOnClickListener(new SecondTabClickListener(this));
        thirdTab.setOnClickListener(new ThirdTabClickListener(this));
        fourthTab.setOnClickListener(new FourthTabClickListener(this));
    }

    public void init(Activity activity) {
        bottomBar = activity.findViewById(R.id.wl_bottom);

        firstTab = (RelativeLayout) activity.findViewById(R.id.rl_botton_1);
        secondTab = (RelativeLayout) activity.findViewById(R.id.rl_botton_2);
        thirdTab = (RelativeLayout) activity.findViewById(R.id.rl_botton_3);
        fourthTab = (RelativeLayout) activity.findViewById(R.id.rl_botton_4);

        tabs[0] = firstTab;
        tabs[1] = secondTab;
        tabs[2] = thirdTab;
        tabs[3] = fourthTab;

        // The selected tab (the first one at start) is the disabled one.
        tabs[selectedIndex].setEnabled(false);
        bindTabClicks();
    }

    public void setListener(OnBottomTabListener listener) {
        this.listener = listener;
    }

    /**
     * A bottom index outside 0..3, such as -1, leaves the selection as it was. The page's
     * showBottom flag is still applied to the bar.
     */
    public void update(Observable observable, Object data) {
        int bottomIndex = PageNavigator.getInstance().getCurrentPage().getBottomIndex();
        if (bottomIndex >= 0 && bottomIndex < tabs.length) {
            selectTab(bottomIndex);
        }
        bottomBar.setVisibility(PageNavigator.getInstance().getCurrentPage().showBottom() ? View.VISIBLE : View.GONE);
    }
}
