/*
 * Called after ICDViewerFragment has already saved the new Favorite value to the database.
 */
package com.raltenor.hcpcs.lite.ui;

/**
 * Told when the viewer's Favorite box is ticked or cleared.
 */
public interface OnFavClickListener {
	void onFavChecked(int ICDKey, boolean checked);
}
