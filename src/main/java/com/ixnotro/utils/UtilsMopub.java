/*
 * Classifies the device as a tablet from the screen-size bits of the current configuration.
 */
package com.ixnotro.utils;

import android.content.Context;
import android.content.res.Configuration;

public class UtilsMopub {

	/**
	 * True on large and extra large screens.
	 */
	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// The size constants rise from small to xlarge, so >= LARGE covers both large and xlarge,
		// and an undefined size (0) gives false.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
