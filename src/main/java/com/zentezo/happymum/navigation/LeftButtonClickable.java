/*
 * Implemented by pages that react to the title bar's left button.
 */
package com.zentezo.happymum.navigation;

public interface LeftButtonClickable {

	void leftButtonClicked();

}
