/*
 * Receives the index, 0 to 3, of the tapped bottom tab.
 */
package com.zentezo.happymum.navigation;

public interface OnBottomTabListener {

    /**
     * 底部标签选择事件
     */
    void onTabSelected(int index);
}
