/*
 * Shows a list of ICD rows read from DBManager and routes taps and long presses to the next screen
 * or to an attached viewer fragment. Each load method first stores the query state (Condition,
 * Sort, viewType, listtype, Type, DetailMode) in fields and then calls RefreshData, which re-runs
 * the query and installs a new adapter. Navigation later forwards the same fields as intent extras
 * or viewer arguments, so the next screen can repeat the query. When a viewer fragment is
 * attached, it reports favorite toggles back through onFavChecked. Long-press quick actions are
 * added in onStart only when UIUtils.isHoneycombTablet is false.
 */
package com.raltenor.hcpcs.lite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltenor.hcpcs.lite.R;
import com.raltenor.hcpcs.lite.database.DBManager;
import com.raltenor.hcpcs.lite.database.ICD;
import com.raltenor.hcpcs.lite.phone.ICDListActivity;
import com.raltenor.hcpcs.lite.phone.ICDViewerActivity;
import com.raltenor.hcpcs.lite.popupwindow.ActionItem;
import com.raltenor.hcpcs.lite.popupwindow.QuickAction;
import com.raltenor.hcpcs.lite.util.AnalyticsUtils;
import com.raltenor.hcpcs.lite.util.ICDUtil;
import com.raltenor.hcpcs.lite.util.UIUtils;
import com.raltenor.hcpcs.lite.util.Util;

import java.util.List;

public class ICDListFragment extends ListFragment implements
		OnFavClickListener {
	public enum ListType {
		Browse, Favorites, History, Search, SearchSuggest, FavoritesQuickList, HistoryQuickList
	}

    private static final String TAG = "ICDListFragment";


	/**
	 * Condition and Sort go unchanged to DBManager.GetICDList and are also forwarded to the next
	 * list, the viewer activity or the viewer fragment, so the next screen repeats the same query.
	 */
	private String Sort;
	private String Condition;
	private String Title;
	/**
	 * Forwarded as the "Type" extra; LoadHistory sets it to 1 and LoadFavorites to 2.
	 */
	protected int Type;
	protected listDataAdapter adapter;

	/**
	 * Replaced on every LoadDetails. Adapter positions index straight into this list, because the
	 * adapter is built over it.
	 */
	protected List<ICD> ICDList;
	/**
	 * Set on long press. The Share and Favorite actions read the row through this field at click
	 * time, not through the captured position.
	 */
	protected int SelectedICDIndex;
	protected int ICDKey;
	protected int SelectedICDKey;

	protected boolean DetailMode;

	/**
	 * While this is null, taps on detail rows open ICDViewerActivity. Once it is set, the fragment
	 * is updated in place instead.
	 */
	private ICDViewerFragment icdViewerFragment;

	private DBManager.SourceType viewType;
	private ListType listtype;

	/**
	 * Queries rows that have a view date and the history flag, newest view first, and marks the
	 * list as a history quick list so that taps open the parent list.
	 */
	public void LoadHistory() {
		this.Type = 1;
		this.Title = "History";
		this.listtype = ListType.HistoryQuickList;
		this.Condition = "   not viewdate is null  and history=1 ";
		this.SelectedICDKey = -1;
		this.Sort = "ViewDate desc";
		this.DetailMode = true;
		this.viewType = DBManager.SourceType.History;
		RefreshData();
	}

	/**
	 * Uses the same History source as LoadHistory but with no sort order, so rows come back in
	 * whatever order the query yields.
	 */
	public void LoadFavorites() {
		this.Type = 2;
		this.Title = "Favorites";
		this.listtype = ListType.FavoritesQuickList;
		this.Condition = "    favorite=1   ";
		this.SelectedICDKey = -1;
		this.Sort = null;
		this.DetailMode = true;
		this.viewType = DBManager.SourceType.History;
		RefreshData();
	}

	/**
	 * Runs the query before selecting a row, so ICDList already holds the new rows when
	 * SelectListItem scans it.
	 */
	public void LoadData(int _type, String _condition, String _sort,
			String _title, DBManager.SourceType _sourcetype, ListType _listtype,
			boolean _detailmode, int _selectedicdkey,boolean IsHold) {
		this.Type = _type;
		this.Condition = _condition;
		this.Sort = _sort;
		this.Title = _title;
		this.viewType = _sourcetype;
		this.SelectedICDKey = _selectedicdkey;
		this.DetailMode = _detailmode;
		this.listtype = _listtype;
		RefreshData();
		System.out.println("load data ICD Key=" + _selectedicdkey);
		// With IsHold false, a key of 42 selects the row whose ICDKey is 42. With IsHold true, the
		// key becomes 0, and the check below then skips selection.
		if (IsHold==false) {
			this.SelectedICDKey = _selectedicdkey;
		} else {
			this.SelectedICDKey = 0;
		}
		System.out.println("activity created ICD Key=" + this.SelectedICDKey);
		// Keys of zero or below mean no selection; LoadHistory and LoadFavorites use -1.
		if (this.SelectedICDKey > 0) {
			SelectListItem(this.SelectedICDKey);
		}
	}

	/**
	 * Changes made to rows elsewhere appear only after this reload, which also resets the list's
	 * checked and scroll state because a new adapter is installed.
	 */
	public void RefreshData() {
		LoadDetails(this.Condition, this.Sort, this.viewType);
	}

	/**
	 * Registering this fragment as the listener keeps the favorite marks in the list in step with
	 * toggles made in the viewer.
	 */
	public void SetDetailsViewer(ICDViewerFragment viewer) {
		this.icdViewerFragment = viewer;
		this.icdViewerFragment.setOnFavClickListener(this);
		this.DetailMode = true;
	}

	/**
	 * Scans every row without breaking, so each row with a matching key is handled; if none match,
	 * nothing happens. On the Honeycomb branch the method expects SetDetailsViewer to have been
	 * called.
	 */
	public void SelectListItem(int ItemKey) {
		for (int index = 0; index < ICDList.size(); index++) {
			if (ICDList.get(index).ICDKey == ItemKey) {
				if (!UIUtils.isHoneycomb()) {
					final ICD icd = ICDList.get(index);
	                // Scrolls to the row and then opens it through the same routing as a tap,
	                // which may start a new activity.
	                getListView().setSelection(index);
	                ViewICD(icd, index);
				} else {
					getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
					getListView().setItemChecked(index, true);

					final ICD icd = ICDList.get(index);
					icdViewerFragment.SetArguments(icd.ICDKey, index, 1,
							icd.ICDCode, 1, Condition, Sort);
				}
			}
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {

		super.onStart();
		// When UIUtils.isHoneycombTablet is true, long presses keep the default list behaviour.
		if (!UIUtils.isHoneycombTablet(getActivity())) {
			SetQuickActions();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_icdlist, container, false);
	}


    /**
     * Routes a row three ways. Quick lists always open the row's parent list with the row
     * preselected. Rows with DetailMode 0 open a child list keyed by the row itself. Other rows
     * open the viewer activity or update the attached viewer fragment.
     */
    private void ViewICD(ICD icd,int position) {
        if (listtype == ListType.HistoryQuickList) {
				AnalyticsUtils.getInstance(getActivity()).trackEvent("Quick Access", "Click", "History", 0);
        } else if (listtype == ListType.FavoritesQuickList) {
            AnalyticsUtils.getInstance(getActivity()).trackEvent("Quick Access", "Click", "Favorites", 0);
        }
        if (listtype == ListType.FavoritesQuickList
                || listtype == ListType.HistoryQuickList) {
            Intent intent = new Intent(getActivity(), ICDListActivity.class);
            intent.putExtra("DetailMode", 1);
            // The parent key makes the new list show the row's siblings, and SelectedKey and
            // SelectedIndex mark the row within it.
            intent.putExtra("ICDKey", icd.Parent);
            intent.putExtra("SelectedIndex", position);
            intent.putExtra("SelectedKey", icd.ICDKey);
            intent.putExtra("Condition", this.Condition);
            intent.putExtra("Title", Title);
            intent.putExtra("Sort", Sort);
            intent.putExtra("Type", Type);
            startActivity(intent);
            System.out.println("embeded");
        } else {
            if (icd.DetailMode == 0) {
                Intent intent = new Intent(getActivity(), ICDListActivity.class);
                // On a tablet, DBManager.IsDetailMode decides whether the child list opens in
                // detail mode; on other devices the child list always gets DetailMode 0.
                if (UIUtils.isHoneycombTablet(getActivity())) {
                    if (DBManager.IsDetailMode(getActivity(), icd.ICDKey)) {
                        intent.putExtra("DetailMode", 1);
                    } else {
                        intent.putExtra("DetailMode", 0);
                    }
                } else {
                    intent.putExtra("DetailMode", 0);
                }
                intent.putExtra("Type", this.Type);
                intent.putExtra("ICDKey", icd.ICDKey);
                intent.putExtra("Title", icd.ICDCode);
                startActivity(intent);
            } else {
                if (this.icdViewerFragment == null) {
                    Intent intent = new Intent(getActivity(),
                            ICDViewerActivity.class);
                    intent.putExtra("DetailMode", 1);
                    intent.putExtra("ICDKey", icd.ICDKey);
                    intent.putExtra("SelectedIndex", position);
                    intent.putExtra("Condition", Condition);
                    intent.putExtra("Title", icd.ICDCode);
                    intent.putExtra("Sort", Sort);
                    intent.putExtra("Type", Type);
                    startActivity(intent);
                } else {
                    // Single choice mode lets the tapped row stay highlighted while the viewer
                    // fragment beside it shows the code.
                    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    getListView().setItemChecked(position, true);
                    icdViewerFragment.SetArguments(icd.ICDKey, position,
                            1, icd.ICDCode, 1, Condition, Sort);
                }
            }
        }
    }

	/**
	 * Stores the query fields before running the query, so a later RefreshData repeats exactly
	 * this query. It needs the fragment to be attached, because getActivity() supplies the
	 * context.
	 */
	private void LoadDetails(String _Condition, String _Sort, DBManager.SourceType source) {
		this.viewType = source;
		DBManager dbmanager = new DBManager();
		this.Condition = _Condition;
		this.Sort = _Sort;
		ICDList = dbmanager.GetICDList(getActivity(), _Condition, _Sort, source);

		// A new adapter is built on every load instead of updating the old one, so it always wraps
		// the current ICDList.
		adapter = new listDataAdapter();
		setListAdapter(adapter);
	}

    @Override
    public void onListItemClick(ListView parent, View view, int position, long id) {
        ViewICD(ICDList.get(position),position);
    }

	@Override
	public void onFavChecked(int ICDKey, boolean checked) {
		for (int index = 0; index < this.ICDList.size(); index++) {
			ICD icd = ICDList.get(index);
			if (icd.ICDKey == ICDKey) {
				if (checked) {
					icd.Favorite = 1;
				} else {
					icd.Favorite = 0;
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}


		// Long-press quick actions (view, share, favorite) for list items
	private void SetQuickActions() {

		// A new popup is built on every long press, and only rows with DetailMode above 0 get one.
		getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

						@Override
						public boolean onItemLongClick(AdapterView<?> parent,
								View view, int position, long id) {
								 final QuickAction mQuickAction = new QuickAction(view);
								final ICD icd = ICDList.get(position);
							if (icd.DetailMode > 0) {
								// The View action uses the captured icd, while Share and Favorite
								// read ICDList through this index when clicked.
								SelectedICDIndex = position;
								SelectedICDKey = icd.ICDKey;

								ActionItem addAction = new ActionItem();
								addAction.setTitle("View");

								addAction.setIcon(getResources().getDrawable(
										R.drawable.quick_bar_view));
								addAction
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AnalyticsUtils.getInstance(getActivity()).trackEvent("Quick Action", "Click", "View ICD", 0);
                                                ViewICD(icd,position);
												mQuickAction.dismiss();
											}
										});
								mQuickAction.addActionItem(addAction);

								ActionItem shareAction = new ActionItem();
								shareAction.setTitle("Share");
								shareAction.setIcon(getResources().getDrawable(
										R.drawable.quick_bar_share));
								shareAction
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AnalyticsUtils.getInstance(getActivity()).trackEvent("Quick Action", "Click", "Share", 0);
												ICDUtil.ShareICD(getActivity(), ICDList.get(SelectedICDIndex));
												mQuickAction.dismiss();
											}
										});
								mQuickAction.addActionItem(shareAction);

								ActionItem favAction = new ActionItem();
								favAction.setTitle("Favorite");
								favAction.setIcon(getResources().getDrawable(
										R.drawable.quick_bar_favorite));
								favAction
										.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												AnalyticsUtils.getInstance(getActivity()).trackEvent("Quick Action", "Click", "Favorite", 0);
												final ICD selected = ICDList
														.get(SelectedICDIndex);
												// Toggles the flag: 1 becomes 0, and any other value
												// becomes 1. The new value is saved with
												// SetFavoriteEx, and the list is then reloaded from
												// the database so it shows the stored state.
												if (selected.Favorite == 1) {
													selected.Favorite = 0;
												} else {
													selected.Favorite = 1;
												}
												DBManager.SetFavoriteEx(getActivity(), selected.ICDKey,
														selected.Favorite);
												RefreshData();
												mQuickAction.dismiss();
											}
										});
								mQuickAction.addActionItem(favAction);

                                mQuickAction.setAnimStyle(4);
                                mQuickAction.show();
							}
                            // Only a row that shows the popup consumes the long press.
                            return icd.DetailMode > 0;
						}
					});
	}

	/**
	 * Reads the two display preferences afresh for each row and inflates a new view on every call,
	 * ignoring convertView.
	 */
	class listDataAdapter extends ArrayAdapter<ICD> {

		listDataAdapter() {
			// ArrayAdapter keeps this same list, so setting Favorite on an ICD object and then
			// calling notifyDataSetChanged is enough to redraw the row.
			super(getActivity(), R.layout.action_list_item, ICDList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			LayoutInflater inflater = getActivity().getLayoutInflater();
			ICD icd = ICDList.get(position);

			View view = inflater.inflate(R.layout.action_list_item, parent,
					false);

			TextView label = view.findViewById(R.id.label);
			label.setText(icd.ICDCode);

			TextView data = view.findViewById(R.id.data);
			data.setText(icd.ICDDescription);

			TextView icdType = view.findViewById(R.id.icdType);

			ImageView imgArrow = view.findViewById(R.id.iconarrow);

			ImageView img = view.findViewById(R.id.icon);
			ImageView imgFav = view.findViewById(R.id.iconFav);
			ImageView imgNew = view.findViewById(R.id.iconNew);

			// Detail rows hide the arrow on Honeycomb, except in the two quick lists, where a tap
			// still opens another list.
			if (UIUtils.isHoneycomb() && (icd.DetailMode > 0) && (listtype != ListType.HistoryQuickList && listtype != ListType.FavoritesQuickList)) {
				imgArrow.setVisibility(View.GONE);
			}
			if (icd.IsNew == 1) {
				imgNew.setVisibility(View.VISIBLE);
			} else {
				imgNew.setVisibility(View.GONE);
			}

			// Both preferences default to true when unset, so icons show and descriptions wrap
			// unless turned off.
			if (Util.getSharedBoolean(getActivity(), "ShowICDIcons", true) == true) {
				img.setVisibility(View.VISIBLE);
			} else {
				img.setVisibility(View.GONE);
			}

			if (Util.getSharedBoolean(getActivity(), "ICDDescMultiline", true) == true) {
				data.setSingleLine(false);
			} else {
				data.setSingleLine(true);
				data.setEllipsize(TextUtils.TruncateAt.END);
			}

			// check Favorite
			if (icd.Favorite == 1) {
				imgFav.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the star's layout space, unlike GONE, so rows with and without a
				// favorite stay aligned.
				imgFav.setVisibility(View.INVISIBLE);
			}

			// icon by node kind: top folder, subfolder, diagnosis or procedure
			if (icd.Parent == 0) {
				img.setImageResource(R.drawable.folder);
			} else if (icd.DetailMode == 0) {
				img.setImageResource(R.drawable.subfolder);
			} else {

				// A type of 1 picks a diag drawable and any other type a proc drawable. Within
				// each, DetailMode 3 picks the second drawable and any other nonzero value the
				// first; for example, type 2 with DetailMode 3 shows proc2.
				if (icd.type == 1) {
					if (icd.DetailMode != 3) {
					img.setImageResource(R.drawable.diag1);
					} else {
						img.setImageResource(R.drawable.diag2);

					}
				} else {
					if (icd.DetailMode != 3) {
					img.setImageResource(R.drawable.proc1);
					} else {
						img.setImageResource(R.drawable.proc2);
	
					}

				}
			}

			return (view);
		}
	}

}
