/*
 * Keeps the rows loaded by SetArguments and the index of the one on screen. Previous and Next step
 * that index, and the Favorite box writes its state to the database and to the cached row, then
 * tells an optional listener. SetArguments needs onCreateView to have run, because ShowICD fills
 * the views it found. The rows are loaded once, so changes made elsewhere appear only after
 * another SetArguments.
 */
package com.raltenor.hcpcs.lite.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltenor.hcpcs.lite.R;
import com.raltenor.hcpcs.lite.database.DBManager;
import com.raltenor.hcpcs.lite.database.ICD;

import java.util.List;

/**
 * Shows one code of the rows that Condition and Sort select, with Previous and Next paging
 * through them in that order. Each code shown is recorded in the history.
 */
public class ICDViewerFragment extends Fragment implements View.OnClickListener {
	private List<ICD> ICDList;
	private int SelectedIndex;
	private OnFavClickListener onFavClickListener;

	private TextView code;
	private TextView description;
	private CheckBox favorite;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_icdviewer, container, false);
		code = root.findViewById(R.id.code);
		description = root.findViewById(R.id.description);
		favorite = root.findViewById(R.id.favorite);
		favorite.setOnClickListener(this);
		root.findViewById(R.id.previous).setOnClickListener(this);
		root.findViewById(R.id.next).setOnClickListener(this);
		return root;
	}

	public void setOnFavClickListener(OnFavClickListener listener) {
		this.onFavClickListener = listener;
	}

	public void SetArguments(int ICDKey, int SelectedIndex, int DetailMode, String Title,
			int Type, String Condition, String Sort) {
		ICDList = new DBManager().GetICDList(getActivity(), Condition, Sort,
				DBManager.SourceType.ICD);
		// An index outside the loaded rows leaves the views unfilled and SelectedIndex unchanged.
		ShowICD(SelectedIndex);
	}

	private void ShowICD(int index) {
		// The bounds check makes Previous on the first row and Next on the last do nothing. For
		// example, with 3 rows at index 2, Next asks for 3, which is refused, and index 2 stays on
		// screen.
		if (ICDList == null || index < 0 || index >= ICDList.size()) {
			return;
		}
		SelectedIndex = index;
		ICD icd = ICDList.get(index);
		code.setText(icd.ICDCode);
		description.setText(icd.ICDDescription);
		favorite.setChecked(icd.Favorite == 1);
		favorite.setEnabled(true);
		// Every display records a view, including paging back to a code already seen, each time
		// with a new ViewDate.
		DBManager.SetHistory(getActivity(), icd.ICDKey);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.previous) {
			ShowICD(SelectedIndex - 1);
		} else if (v.getId() == R.id.next) {
			ShowICD(SelectedIndex + 1);
		} else {
			ICD icd = ICDList.get(SelectedIndex);
			// Updating the cached row keeps the box right after paging away and back, since
			// ShowICD rereads icd.Favorite.
			icd.Favorite = favorite.isChecked() ? 1 : 0;
			DBManager.SetFavoriteEx(getActivity(), icd.ICDKey, icd.Favorite);
			if (onFavClickListener != null) {
				onFavClickListener.onFavChecked(icd.ICDKey, favorite.isChecked());
			}
		}
	}
}
