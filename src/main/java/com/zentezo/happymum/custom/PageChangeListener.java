/*
 * Callback contract that splits page events into selection, scroll progress and scroll state
 * changes.
 */
package com.zentezo.happymum.custom;

public interface PageChangeListener {
    void onPageSelected(int position);
    
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    
    void onPageScrollStateChanged(int state);
}
