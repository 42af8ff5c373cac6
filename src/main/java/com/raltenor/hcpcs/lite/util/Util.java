/*
 * Reads from the app's default shared preferences, giving defValue when the key was never stored.
 */
package com.raltenor.hcpcs.lite.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class Util {
	public static boolean getSharedBoolean(Context context, String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
