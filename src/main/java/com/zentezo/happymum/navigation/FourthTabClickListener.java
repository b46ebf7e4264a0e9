/*
 * Handles a click on tab 3: it tells the bar's listener first, if one is set, and then marks tab 3
 * as selected.
 */
package com.zentezo.happymum.navigation;

import android.view.View;

class FourthTabClickListener implements android.view.View.OnClickListener {

    FourthTabClickListener(BottomNavigationBar bar) {
        super();
        bottomBar = bar;
    }

    public void onClick(View v) {
        if (bottomBar.listener != null)
            bottomBar.listener.onTabSelected(3);
        bottomBar.selectTab(3);
    }

    final BottomNavigationBar bottomBar;
}
