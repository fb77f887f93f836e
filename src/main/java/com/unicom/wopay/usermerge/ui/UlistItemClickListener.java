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
			// selectedIndex is used as a child index, so the selected row must be among the rows
			// currently shown.
			ImageView selectedImageView = (ImageView) parent.getChildAt(activity.selectedIndex).findViewById(R.id.wopay_userphone_rb);
			selectedImageView.setImageDrawable(activity.uncheckedIcon);
			selectedImageView = (ImageView) view.findViewById(R.id.wopay_userphone_rb);
			selectedImageView.setImageDrawable(activity.checkedIcon);
			// Updated only after both icons are swapped.
			activity.selectedIndex = position;
		}

	}

}
