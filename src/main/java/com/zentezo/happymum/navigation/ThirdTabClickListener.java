/*
 * Handles a click on tab 2: it tells the bar's listener first, if one is set, and then marks tab 2
 * as selected.
 */
package com.zentezo.happymum.navigation;

import android.view.View;

class ThirdTabClickListener implements android.view.View.OnClickListener {

    ThirdTabClickListener(BottomNavigationBar bar) {
        super();
        bottomBar = bar;
    }

    public void onClick(View v) {
        if (bottomBar.listener != null)
            bottomBar.listener.onTabSelected(2);
        bottomBar.selectTab(2);
    }

    final BottomNavigationBar bottomBar;
}
