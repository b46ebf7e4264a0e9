/*
 * Handles a click on tab 1: it tells the bar's listener first, if one is set, and then marks tab 1
 * as selected.
 */
package com.zentezo.happymum.navigation;

import android.view.View;

class SecondTabClickListener implements android.view.View.OnClickListener {

    SecondTabClickListener(BottomNavigationBar bar) {
        super();
        bottomBar = bar;
    }

    public void onClick(View v) {
        if (bottomBar.listener != null)
            bottomBar.listener.onTabSelected(1);
        bottomBar.selectTab(1);
    }

    final BottomNavigationBar bottomBar;
}
