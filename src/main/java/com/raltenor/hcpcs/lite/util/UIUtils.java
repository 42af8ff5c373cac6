/*
 * isHoneycombTablet keeps only the size bits of screenLayout. The size constants run small,
 * normal, large, xlarge in rising order, so both large and xlarge pass.
 */
package com.raltenor.hcpcs.lite.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class UIUtils {
	public static boolean isHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	/** Honeycomb or later on a large or bigger screen. */
	public static boolean isHoneycombTablet(Context context) {
		return isHoneycomb()
				&& (context.getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
