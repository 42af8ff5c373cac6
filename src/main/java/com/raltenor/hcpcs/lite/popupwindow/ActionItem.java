/*
 * Mutable holder whose title, icon and listener QuickAction.addActionItem copies onto a new view.
 * Changing an item after adding it does not change the view already shown. Unset fields stay null.
 */
package com.raltenor.hcpcs.lite.popupwindow;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One action of a QuickAction: title, icon and what a tap runs.
 */
public class ActionItem {
	private String title;
	private Drawable icon;
	private View.OnClickListener listener;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public View.OnClickListener getOnClickListener() {
		return listener;
	}

	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}
}
