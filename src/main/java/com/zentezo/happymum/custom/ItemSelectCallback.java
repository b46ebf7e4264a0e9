package com.zentezo.happymum.custom;

/**
 * 根据url来判断点击的是那个item
 */
public interface ItemSelectCallback {
    
    /**
     * 返回点击的url
     */
    public void onItemSelected(String url);

}
