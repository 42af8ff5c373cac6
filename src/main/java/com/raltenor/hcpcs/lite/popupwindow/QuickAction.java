/*
 * Lays out action items side by side in a LinearLayout, which is horizontal by default, inside a
 * focusable popup sized to its content. Add items and optionally a style, then call show to drop
 * the popup below the anchor. Tapping an item runs only its own listener, so closing the popup
 * needs dismiss.
 */
package com.raltenor.hcpcs.lite.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A row of actions in a popup under an anchor view.
 */
public class QuickAction {
	private final View anchor;
	private final LinearLayout track;
	private final PopupWindow window;
	private int animStyle;

	public QuickAction(View anchor) {
		this.anchor = anchor;
		track = new LinearLayout(anchor.getContext());
		// The true flag makes the popup focusable. Giving it a background drawable lets a touch
		// outside close it.
		window = new PopupWindow(track, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
	}

	public void addActionItem(ActionItem action) {
		TextView item = new TextView(anchor.getContext());
		item.setText(action.getTitle());
		item.setTextColor(Color.WHITE);
		item.setPadding(16, 8, 16, 8);
		// Puts the icon above the title; a null icon leaves the text alone.
		item.setCompoundDrawablesWithIntrinsicBounds(null, action.getIcon(), null, null);
		item.setOnClickListener(action.getOnClickListener());
		track.addView(item);
	}

	/** Style 4 grows the popup like a dialog; any other leaves the platform's default. */
	public void setAnimStyle(int animStyle) {
		this.animStyle = animStyle;
	}

	public void show() {
		// The style is read when show is called, so setAnimStyle takes effect on the next show.
		// The default of 0 maps to -1, the platform's default animation.
		window.setAnimationStyle(animStyle == 4 ? android.R.style.Animation_Dialog : -1);
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
