/*
 * Full-screen host for a viewer fragment. It passes the intent extras to SetArguments, with
 * defaults of ICDKey 0, index 0 and DetailMode 1.
 */
package com.raltenor.hcpcs.lite.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raltenor.hcpcs.lite.R;
import com.raltenor.hcpcs.lite.ui.ICDViewerFragment;

/**
 * Shows a code of a list on its own screen.
 */
public class ICDViewerActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icdviewer);
		// This must follow setContentView, whose inflation creates the fragment and its views that
		// SetArguments writes into.
		Intent intent = getIntent();
		((ICDViewerFragment) getSupportFragmentManager().findFragmentById(R.id.viewer))
				.SetArguments(intent.getIntExtra("ICDKey", 0), intent.getIntExtra("SelectedIndex", 0),
						intent.getIntExtra("DetailMode", 1), intent.getStringExtra("Title"),
						intent.getIntExtra("Type", 0), intent.getStringExtra("Condition"),
						intent.getStringExtra("Sort"));
	}
}
