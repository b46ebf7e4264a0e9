package com.zentezo.happymum.custom;

import android.view.View;
import android.widget.AbsListView;

/**
 * 视图滚动监听
 */
public interface OnViewScrollListener extends AbsListView.OnScrollListener{
    
    /**
     * 滚动视图
     * @param view
     */
    public void onViewScrolled(View view);
}
