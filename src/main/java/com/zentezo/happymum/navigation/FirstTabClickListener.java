/*
 * Handles a click on tab 0: it tells the bar's listener first, if one is set, and then marks tab 0
 * as selected.
 */
package com.zentezo.happymum.navigation;

import android.view.View;

class FirstTabClickListener implements android.view.View.OnClickListener {
    final BottomNavigationBar bottomBar;

    FirstTabClickListener(BottomNavigationBar bar) {
        super();
        bottomBar = bar;
    }

    public void onClick(View v) {
        if (bottomBar.listener != null)
            bottomBar.listener.onTabSelected(0);
        bottomBar.selectTab(0);
    }
}
