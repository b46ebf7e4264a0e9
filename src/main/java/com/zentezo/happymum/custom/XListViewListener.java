package com.zentezo.happymum.custom;

/**
 * 自定义刷新接口
 */
public interface XListViewListener {
    /**
     * 刷新回调方法
     */
    public void onRefresh();

    /**
     * 加载更多
     */
    public void onLoadMore();
}
