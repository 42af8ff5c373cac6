/*
 * Builds a plain-text send intent and opens it through a chooser titled "Share". The subject is
 * the code, and the text is the code, a space, then the description, e.g. "J44.9 Chronic
 * obstructive pulmonary disease, unspecified".
 */
package com.raltenor.hcpcs.lite.util;

import android.content.Context;
import android.content.Intent;

import com.raltenor.hcpcs.lite.database.ICD;

public class ICDUtil {
	/** Hands the code and its description to the platform's share chooser. */
	public static void ShareICD(Context context, ICD icd) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, icd.ICDCode);
		intent.putExtra(Intent.EXTRA_TEXT, icd.ICDCode + " " + icd.ICDDescription);
		context.startActivity(Intent.createChooser(intent, "Share"));
	}
}
