/*
 * Handles taps on the user list by moving the check icon from the previously selected row to the
 * tapped one. It then records the tapped position in UlistActivity.selectedIndex, which
 * UlistAdapter reads when it redraws rows.
 */
package com.unicom.wopay.usermerge.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.unicom.wopay.R;

class UlistItemClickListener implements AdapterView.OnItemClickListener {

	final UlistActivity activity;

	UlistItemClickListener(UlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row that is already selected changes nothing.
		if (position != activity.selectedIndex) {
			// selectedIndex is an adapter position; the selected row is unchecked here only when it is
			// among the rows currently shown.
			View selectedRow = parent.getChildAt(activity.selectedIndex - parent.getFirstVisiblePosition());
			ImageView selectedImageView;
			// For example, with selectedIndex 5 and first visible position 3, the child at index 2
			// is unchecked; if that row is scrolled off, the adapter redraws it unchecked later.
			if (selectedRow != null) {
				selectedImageView = (ImageView) selectedRow.findViewById(R.id.wopay_userphone_rb);
				selectedImageView.setImageDrawable(activity.uncheckedIcon);
			}
			selectedImageView = (ImageView) view.findViewById(R.id.wopay_userphone_rb);
			selectedImageView.setImageDrawable(activity.checkedIcon);
			// The index is updated so that rows the adapter draws later show the tapped row as
			// checked.
			activity.selectedIndex = position;
		}

	}

}
