/*
 * Base for the app's screens, which are plain objects swapped in and out through the PageNavigator
 * singleton rather than Android components. The constructor stores the context and an inflater,
 * then calls onCreateView, which must set mView, and then setListener. Subclasses override the
 * many hooks for titles, tab labels, title backgrounds, animations and bottom-bar or title
 * visibility; each defaults to -1, an empty string or a fixed flag. Navigation helpers forward to
 * the navigator, and onResume and onPause are empty lifecycle hooks.
 */
package com.zentezo.happymum.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zentezo.happymum.navigation.LeftButtonClickable;
import com.zentezo.happymum.navigation.PageNavigator;
import com.zentezo.happymum.navigation.RightButtonClickable;
import com.zentezo.happymum.navigation.TabClickable;
import com.zentezo.happymum.utils.PhotoUtils;

public abstract class BasePage implements android.view.View.OnClickListener, LeftButtonClickable, RightButtonClickable, TabClickable {
    public Context mContext;
    protected View mView;
    public Bundle bundle;
    protected LayoutInflater mInflater;
    protected boolean isLeftShow = true;


    public BasePage(Context pContext) {
        mContext = pContext;
        mInflater = LayoutInflater.from(mContext);


        // Called from the constructor, so a subclass's onCreateView runs before that subclass's
        // field initialisers and constructor body and must not rely on them.
        onCreateView();

        setListener();
    }

    protected abstract void onCreateView();

    protected void setListener() {

    }

    protected void changeView(Class<? extends BasePage> page) {
        PageNavigator.getInstance().navigateTo(page);
    }

    public void changeView(Class<? extends BasePage> page, Bundle bundle) {
        PageNavigator.getInstance().navigateTo(page, bundle);
    }

    public View getView() {
        // Gives the view full-size RelativeLayout params only when it has none, leaving existing
        // params alone; mView must have been set by onCreateView.
        if (mView.getLayoutParams() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mView.setLayoutParams(layoutParams);
        }
        return mView;
    }

    public boolean goBack() {
    	// PhotoUtils.onBack always runs first; the result says whether the navigator handled the
    	// back step.
    	PhotoUtils.onBack(mContext);
        return PageNavigator.getInstance().goBack();
    }

    public boolean showBottom() {
        return true;
    }

    public int getBottomIndex() {
        return -1;
    }

    public boolean isClearAll() {
        return false;
    }

    public int titleLeftStringResourceId() {
        return -1;
    }

    public String getTitleRightText() {
        // -1 means "no resource": the text is then empty instead of passing an invalid id to
        // getString. The left-title and tab getters below follow the same rule.
        return titleRightStringResourceId() == -1 ? "" : mContext.getString(titleRightStringResourceId());
    }

    public String getTitleMiddleText() {
        // There is no -1 check here, so titleMiddleStringResourceId must always return a valid
        // string id.
        return mContext.getString(titleMiddleStringResourceId());
    }

    public abstract int titleMiddleStringResourceId();

    public int titleRightStringResourceId() {
        return -1;
    }

    public String getTitleLeftText() {
        return titleLeftStringResourceId() == -1 ? "" : mContext.getString(titleLeftStringResourceId());
    }

    public String getLeftTabText() {
        return leftTabStringResourceId() == -1 ? "" : mContext.getString(leftTabStringResourceId());
    }

    public String getRightTabText() {
        return rightTabStringResourceId() == -1 ? "" : mContext.getString(rightTabStringResourceId());
    }

    public int getTitleLeftBackgroundResource() {
        return -1;
    }

    public int getTitleRightBackgroundResource() {
        return -1;
    }

    public void startOutAnimation(View outView) {
    }

    public void startInAnimation(View pView) {
    }

    public boolean showTitle() {
        return true;
    }

    public boolean showTab() {
        return false;
    }

    public int getIndex() {
        return 0;
    }

    @Override
    public void leftButtonClicked() {
    }

    @Override
    public void rightButtonClicked() {

    }

    @Override
    public void leftTabClicked() {
    }

    @Override
    public void rightTabClicked() {
    }

    public int rightTabStringResourceId() {
        return -1;
    }

    public int leftTabStringResourceId() {
        return -1;
    }

    @Override
    public void onClick(View pView) {

    }

    public boolean isAddToTask() {
        return true;
    }

    public final boolean isAddTaskBase() {
        // Pages that clear everything are always added to the task; otherwise isAddToTask decides.
        // Being final, this can only be changed through those two hooks.
        return isClearAll() ? true : isAddToTask();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public boolean isLeftShow() {
        return isLeftShow;
    }

    public void setLeftShow(boolean isLeftShow) {
        this.isLeftShow = isLeftShow;
    }
}
