package com.raltenor.hcpcs.lite.util;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the app's analytics wrapper: the analytics service can't be had here, so each
 * event is logged instead of sent.
 */
public class AnalyticsUtils {
	private static final AnalyticsUtils instance = new AnalyticsUtils();

	public static AnalyticsUtils getInstance(Context context) {
		return instance;
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i("AnalyticsUtils", category + "/" + action + "/" + label + "/" + value);
	}
}
