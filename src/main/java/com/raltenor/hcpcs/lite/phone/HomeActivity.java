/*
 * Home screen hosting three list fragments from its layout: the top of the code tree, History and
 * Favorites. Every resume reloads all three from the database.
 */
package com.raltenor.hcpcs.lite.phone;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.raltenor.hcpcs.lite.R;
import com.raltenor.hcpcs.lite.database.DBManager;
import com.raltenor.hcpcs.lite.ui.ICDListFragment;

/**
 * The launcher: the top level of the code tree over the History and Favorites quick lists.
 */
public class HomeActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate refreshes History and Favorites when the user comes
		// back from a screen that recorded a view or changed a favorite. The top level is the rows
		// with Parent 0.
		FragmentManager fm = getSupportFragmentManager();
		((ICDListFragment) fm.findFragmentById(R.id.tree)).LoadData(0, "Parent=0", null, null,
				DBManager.SourceType.ICD, ICDListFragment.ListType.Browse, false, -1, false);
		((ICDListFragment) fm.findFragmentById(R.id.history)).LoadHistory();
		((ICDListFragment) fm.findFragmentById(R.id.favorites)).LoadFavorites();
	}
}
