/*
 * Callback given the getUrl() value of the tapped banner item.
 */
package com.zentezo.happymum.custom;

public interface RollerViewPagerClickListener {
	void pagerClicked(String url);
}
