/*
 * Web page configured as a tab with index 3. It shows the tab and bottom bars, returns -1 for the
 * left-title resource, uses the health tab title and returns true from isClearAll.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseWebPage;

public class HealthTabView  extends BaseWebPage {

    public HealthTabView(Context context) {
        super(context);
    }

    @Override
    public int titleLeftStringResourceId() {
        return -1;
    }

    @Override
    public boolean showTab() {
        return true;
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.tab_heath;
    }

    @Override
    public boolean showBottom() {
        return true;
    }

    @Override
    public boolean isClearAll() {
        return true;
    }

    /**
     * In this package, 3 sits between FeelingTabView's 2 and WomenTabView's 4.
     */
    @Override
    public int getIndex() {
        return 3;
    }
}
