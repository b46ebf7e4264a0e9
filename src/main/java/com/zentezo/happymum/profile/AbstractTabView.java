/*
 * Generic list-page base for tab screens. It answers the base page hooks with the app-name title,
 * true for showTab and true for isClearAll, and leaves requests, parsing and items to subclasses.
 */
package com.zentezo.happymum.profile;

import android.content.Context;

import com.zentezo.happymum.R;
import com.zentezo.happymum.base.BaseListFragment;

public abstract class AbstractTabView<T> extends BaseListFragment<T> {
    public AbstractTabView(Context context) {
        super(context);
    }

    @Override
    public int titleMiddleStringResourceId() {
        return R.string.app_name;
    }


    @Override
    public boolean showTab() {
        return true;
    }

    @Override
    public boolean isClearAll() {
        return true;
    }

}
