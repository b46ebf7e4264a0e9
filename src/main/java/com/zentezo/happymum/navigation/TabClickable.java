/*
 * Implemented by pages that react to left and right tab clicks routed by TitleBar.
 */
package com.zentezo.happymum.navigation;

public interface TabClickable {

	void leftTabClicked();
	void rightTabClicked();
}
