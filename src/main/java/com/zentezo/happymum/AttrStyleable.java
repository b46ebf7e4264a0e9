/*
 * Each index constant names a position in the int array with the same prefix. For example,
 * RoundAngleImageView_roundHeight is 1, the second element of RoundAngleImageView.
 */
package com.zentezo.happymum;

public final class AttrStyleable {

	public static final int RoundAngleImageView_roundWidth = 0;
	public static final int RoundAngleImageView_roundHeight = 1;
	public static final int SwitchButton_bmWidth=0;
	public static final int SwitchButton_bmHeight=1;
	public static final int[] RoundAngleImageView = new int[] { 
		2130771970, 2130771971 
	};
	public static final int[] SwitchButton = new int[] {
		2130771968, 2130771969
	};
}
