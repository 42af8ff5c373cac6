/*
 * Launches Home under Robolectric and prints its three lists, without asserting anything, so it
 * passes whenever Home starts. For each list it prints the list's resource name followed by one
 * indented line per row, showing the code and description.
 */
package com.raltenor.hcpcs.lite;

import android.widget.ListAdapter;

import com.raltenor.hcpcs.lite.database.ICD;
import com.raltenor.hcpcs.lite.phone.HomeActivity;
import com.raltenor.hcpcs.lite.ui.ICDListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start (mvn -q test -Dtest=Start): launches HomeActivity, prints its lists. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
		for (int id : new int[] { R.id.tree, R.id.history, R.id.favorites }) {
			// The entry name is the id as written in the layout, such as tree, history or
			// favorites.
			System.out.println(home.getResources().getResourceEntryName(id) + ":");
			ListAdapter rows = ((ICDListFragment) home.getSupportFragmentManager()
					.findFragmentById(id)).getListAdapter();
			for (int i = 0; i < rows.getCount(); i++) {
				ICD icd = (ICD) rows.getItem(i);
				System.out.println("  " + icd.ICDCode + "  " + icd.ICDDescription);
			}
		}
	}
}
