/*
 * Robolectric tests that drive the real activities against the database built from icd.sql, so the
 * expected codes, icons and order come from that asset's data. Each test starts at Home and moves
 * on by taking the intent a tap started and building the target activity from it. Helpers read
 * adapter items, build rows through getView, and collect the events AnalyticsUtils writes to the
 * log.
 */
package com.raltenor.hcpcs.lite;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenor.hcpcs.lite.database.DBManager;
import com.raltenor.hcpcs.lite.database.ICD;
import com.raltenor.hcpcs.lite.phone.HomeActivity;
import com.raltenor.hcpcs.lite.phone.ICDListActivity;
import com.raltenor.hcpcs.lite.phone.ICDViewerActivity;
import com.raltenor.hcpcs.lite.ui.ICDListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void homeShowsTopLevelAndEmptyQuickLists() {
		HomeActivity home = home();
		assertEquals(asList("ICD-10-CM", "HCPCS"), codes(list(home, R.id.tree)));
		assertEquals(asList(), codes(list(home, R.id.history)));
		assertEquals(asList(), favorites());
	}

	@Test
	public void rowsShowIconPerKindStarNewArrowAndPreferences() {
		HomeActivity home = home();
		// Stars key 4, which is expected at position 3 when all rows come back in table order
		// below.
		DBManager.SetFavoriteEx(home, 4, 1);
		ICDListFragment tree = list(home, R.id.tree);
		tree.LoadData(0, "ICDKey>0", null, null, DBManager.SourceType.ICD,
				ICDListFragment.ListType.Browse, false, -1, false);
		// Expected icon per position: folders and subfolders should show an arrow, and positions 4
		// and 8 the new marker.
		int[] icons = { R.drawable.folder, R.drawable.subfolder, R.drawable.diag1, R.drawable.diag2,
				R.drawable.diag1, R.drawable.folder, R.drawable.subfolder, R.drawable.proc1, R.drawable.proc2 };
		for (int i = 0; i < icons.length; i++) {
			View row = row(tree, i);
			ImageView icon = (ImageView) row.findViewById(R.id.icon);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			assertEquals(VISIBLE, icon.getVisibility());
			assertEquals(i == 4 || i == 8 ? VISIBLE : GONE, row.findViewById(R.id.iconNew).getVisibility());
			assertEquals(i == 3 ? VISIBLE : INVISIBLE, row.findViewById(R.id.iconFav).getVisibility());
			assertEquals(icons[i] == R.drawable.folder || icons[i] == R.drawable.subfolder ? VISIBLE : GONE,
					row.findViewById(R.id.iconarrow).getVisibility());
		}
		// By default no ellipsis is set, so descriptions wrap over several lines.
		assertNull(((TextView) row(tree, 0).findViewById(R.id.data)).getEllipsize());
		list(home, R.id.favorites).LoadFavorites();
		// In the Favorites list the arrow shows even for the starred code, unlike in the tree.
		assertEquals(VISIBLE, row(list(home, R.id.favorites), 0).findViewById(R.id.iconarrow).getVisibility());

		// commit writes synchronously, so the fresh row built next already sees icons hidden and
		// single-line text.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("ShowICDIcons", false)
				.putBoolean("ICDDescMultiline", false).commit();
		View row = row(tree, 0);
		assertEquals(GONE, row.findViewById(R.id.icon).getVisibility());
		assertEquals(TextUtils.TruncateAt.END, ((TextView) row.findViewById(R.id.data)).getEllipsize());
	}

	@Test
	public void folderRowOpensChildLevelOnTapAndNoPopupOnLongPress() {
		HomeActivity home = home();
		ListView tree = list(home, R.id.tree).getListView();
		// Long-pressing a folder row must not open a popup, though a long-press listener is set on
		// a phone.
		tree.getOnItemLongClickListener().onItemLongClick(tree, tree.getChildAt(1), 1, 1);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		ICDListActivity level = open(home, list(home, R.id.tree), 1);
		assertEquals("HCPCS", level.getTitle().toString());
		// The HCPCS folder has a single child range.
		assertEquals(asList("E0100-E8002"), codes(list(level, R.id.icdlist)));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void tabletShowsCodesBesideViewerWhoseFavoriteStarsTheList() {
		HomeActivity home = home();
		assertNull(list(home, R.id.tree).getListView().getOnItemLongClickListener());
		ICDListActivity folders = open(home, list(home, R.id.tree), 0);
		assertEquals(GONE, folders.findViewById(R.id.viewer).getVisibility());
		ICDListActivity codes = open(folders, list(folders, R.id.icdlist), 0);
		assertEquals(VISIBLE, codes.findViewById(R.id.viewer).getVisibility());
		ICDListFragment list = list(codes, R.id.icdlist);
		// On a tablet a tap fills the side viewer and checks the row, rather than starting another
		// activity.
		tap(list, 1);
		assertEquals("J44.9", shown(codes));
		assertEquals(1, list.getListView().getCheckedItemPosition());

		// The viewer's box should star the row in the list beside it, and a second click clears it
		// again.
		codes.findViewById(R.id.favorite).performClick();
		assertEquals(VISIBLE, row(list, 1).findViewById(R.id.iconFav).getVisibility());
		assertEquals(asList("J44.9"), favorites());
		codes.findViewById(R.id.favorite).performClick();
		assertEquals(asList(), favorites());
	}

	@Test
	public void leafTapOpensViewerThatPagesInListOrder() {
		// The rows are J45.909, J44.9, J12.82, and the viewer opens at index 1. Next goes to
		// J12.82, and a second Next at the end stays there. Previous goes back to J44.9, then
		// J45.909, and a last Previous at the start stays put.
		ICDViewerActivity viewer = viewCode();
		String seen = shown(viewer);
		for (int id : new int[] { R.id.next, R.id.next, R.id.previous, R.id.previous, R.id.previous }) {
			viewer.findViewById(id).performClick();
			seen += " " + shown(viewer);
		}
		assertEquals("J44.9 J12.82 J12.82 J44.9 J45.909 J45.909", seen);
	}

	@Test
	public void historyListsViewedCodesNewestFirstAndTapOpensItsListAtTheCode() {
		ICDViewerActivity viewer = viewCode();
		// Sleeping gives the second view a later ViewDate than the first, so newest-first order is
		// decided.
		SystemClock.sleep(1000);
		viewer.findViewById(R.id.next).performClick();
		HomeActivity home = home();
		assertEquals(asList("J12.82", "J44.9"), codes(list(home, R.id.history)));

		// Tapping J44.9 in History should log one event, title the list History, and open the list
		// with J44.9 shown and checked.
		ICDListActivity quick = open(home, list(home, R.id.history), 1);
		assertEquals(asList("Quick Access/Click/History/0"), events());
		assertEquals("History", quick.getTitle().toString());
		assertEquals("J44.9", shown(quick));
		assertEquals(1, list(quick, R.id.icdlist).getListView().getCheckedItemPosition());
	}

	@Test
	public void longPressActionsViewShareAndToggleFavorite() {
		ICDListActivity codes = codeLevel();
		ICDListFragment list = list(codes, R.id.icdlist);
		// The popup items should be View, Share and Favorite, in that order.
		ViewGroup actions = longPress(list, 1);
		for (int i = 0; i < 3; i++) {
			assertEquals(asList("View", "Share", "Favorite").get(i), ((TextView) actions.getChildAt(i)).getText());
		}
		actions.getChildAt(0).performClick();
		assertEquals("J44.9", shown(follow(ICDViewerActivity.class, codes)));

		longPress(list, 1).getChildAt(1).performClick();
		// The chooser intent carries the send intent in EXTRA_INTENT.
		Intent send = shadowOf(codes).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("J44.9 Chronic obstructive pulmonary disease, unspecified",
				send.getStringExtra(Intent.EXTRA_TEXT));

		longPress(list, 1).getChildAt(2).performClick();
		assertEquals(VISIBLE, row(list, 1).findViewById(R.id.iconFav).getVisibility());
		assertEquals(asList("J44.9"), favorites());
		longPress(list, 1).getChildAt(2).performClick();
		assertEquals(asList(), favorites());
		// Each action logs one event, named by the action's label.
		assertEquals(asList("Quick Action/Click/View ICD/0", "Quick Action/Click/Share/0",
				"Quick Action/Click/Favorite/0", "Quick Action/Click/Favorite/0"), events());
	}

	/**
	 * setupActivity runs create, start and resume, so onResume has already loaded the lists.
	 */
	private static HomeActivity home() {
		return Robolectric.setupActivity(HomeActivity.class);
	}

	private static ICDListFragment list(FragmentActivity activity, int id) {
		return (ICDListFragment) activity.getSupportFragmentManager().findFragmentById(id);
	}

	private static List<String> codes(ICDListFragment list) {
		List<String> codes = new ArrayList<String>();
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			codes.add(((ICD) list.getListAdapter().getItem(i)).ICDCode);
		}
		return codes;
	}

	/**
	 * Builds a fresh Home each time so the list is reloaded from the database rather than read
	 * from a screen loaded earlier.
	 */
	private static List<String> favorites() {
		return codes(list(home(), R.id.favorites));
	}

	/**
	 * A null convertView makes the adapter build a new row each time, so the row reflects the
	 * current data and preferences.
	 */
	private static View row(ICDListFragment list, int position) {
		return list.getListAdapter().getView(position, null, list.getListView());
	}

	private static void tap(ICDListFragment list, int position) {
		// Passes a null view with the position used as the row id.
		list.getListView().performItemClick(null, position, position);
	}

	private static <T extends Activity> T follow(Class<T> type, Activity from) {
		// getNextStartedActivity takes the intent off the queue, so each started activity is
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with the same intent hands the new activity exactly the extras the app sent.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ICDListActivity open(Activity from, ICDListFragment list, int position) {
		tap(list, position);
		return follow(ICDListActivity.class, from);
	}

	/** Home, then Diagnoses, then the respiratory codes. */
	private static ICDListActivity codeLevel() {
		HomeActivity home = home();
		ICDListActivity folders = open(home, list(home, R.id.tree), 0);
		return open(folders, list(folders, R.id.icdlist), 0);
	}

	/** Opens the second respiratory code in the viewer. */
	private static ICDViewerActivity viewCode() {
		ICDListActivity codes = codeLevel();
		tap(list(codes, R.id.icdlist), 1);
		return follow(ICDViewerActivity.class, codes);
	}

	private static ViewGroup longPress(ICDListFragment list, int position) {
		ListView listView = list.getListView();
		// The listener must report the press as handled. The content of the latest popup is the
		// QuickAction's row of items.
		assertTrue(listView.getOnItemLongClickListener().onItemLongClick(listView,
				listView.getChildAt(position), position, position));
		return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView();
	}

	private static String shown(Activity activity) {
		return ((TextView) activity.findViewById(R.id.code)).getText().toString();
	}

	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		// Messages come back in logging order, each as category/action/label/value.
		for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("AnalyticsUtils")) {
			events.add(event.msg);
		}
		return events;
	}
}
