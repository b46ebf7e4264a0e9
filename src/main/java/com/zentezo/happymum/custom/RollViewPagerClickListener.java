/*
 * Callback given the whole URL list and the index of the tapped page.
 */
package com.zentezo.happymum.custom;

import java.util.ArrayList;

public interface RollViewPagerClickListener {
	void onItemClick(ArrayList<String> imageViewUrlLists, int currentItem);
}
