/*
 * Implemented by pages that react to the title bar's right button.
 */
package com.zentezo.happymum.navigation;

public interface RightButtonClickable {

	void rightButtonClicked();

}
