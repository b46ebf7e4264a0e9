/*
 * Web page configured as a tab with index 2. It shows the tab and bottom bars, returns -1 instead
 * of a real left-title resource id, uses the feeling tab title, returns true from isClearAll and
 * skips the entry animation.
 */
package com.zentezo.happymum.profile;

import android.content.Context;
import android.view.View;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseWebPage;

public class FeelingTabView  extends BaseWebPage {

    public FeelingTabView(Context context) {
        super(context);
    }
    @Override
    public int titleMiddleStringResourceId() {
        return R.string.tab_feeling;
    }

    /**
     * The empty body replaces the base animation, so nothing is animated when this page comes in.
     */
    @Override
    public void startInAnimation(View v) {

    }

    @Override
    public boolean showTab() {
        return true;
    }

    @Override
    public int titleLeftStringResourceId() {
        return -1;
    }

    @Override
    public boolean showBottom() {
        return true;
    }

    @Override
    public boolean isClearAll() {
        return true;
    }

    @Override
    public int getIndex() {
        return 2;
    }
}
