/*
 * Builds one list level from intent extras. The level is the children of ICDKey unless a Condition
 * is given. Only DetailMode 1 wires the list to the side viewer, and any other value hides it. The
 * list is then loaded with the extras' Type, Sort, title and SelectedKey.
 */
package com.raltenor.hcpcs.lite.phone;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.raltenor.hcpcs.lite.R;
import com.raltenor.hcpcs.lite.database.DBManager;
import com.raltenor.hcpcs.lite.ui.ICDListFragment;
import com.raltenor.hcpcs.lite.ui.ICDViewerFragment;

/**
 * One level of the code tree, or a quick list opened at a code. With DetailMode 1 a viewer
 * shows beside the list.
 */
public class ICDListActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icdlist);
		Intent intent = getIntent();
		int DetailMode = intent.getIntExtra("DetailMode", 0);
		String Condition = intent.getStringExtra("Condition");
		// For example, ICDKey 7 with no Condition gives "Parent=7", and a missing ICDKey gives the
		// top level "Parent=0". A Condition sent by a quick list wins.
		if (Condition == null) {
			Condition = "Parent=" + intent.getIntExtra("ICDKey", 0);
		}
		String Title = intent.getStringExtra("Title");
		setTitle(Title);

		FragmentManager fm = getSupportFragmentManager();
		ICDListFragment list = (ICDListFragment) fm.findFragmentById(R.id.icdlist);
		ICDViewerFragment viewer = (ICDViewerFragment) fm.findFragmentById(R.id.viewer);
		// Only exactly 1 counts here; a DetailMode of 2 hides the viewer as 0 does.
		if (DetailMode == 1) {
			list.SetDetailsViewer(viewer);
		} else {
			// The viewer fragment stays attached; only its view is hidden.
			viewer.getView().setVisibility(View.GONE);
		}
		// With no SelectedKey extra, -1 is passed.
		list.LoadData(intent.getIntExtra("Type", 0), Condition, intent.getStringExtra("Sort"),
				Title, DBManager.SourceType.ICD, ICDListFragment.ListType.Browse, DetailMode == 1,
				intent.getIntExtra("SelectedKey", -1), false);
	}
}
