/*
 * Tapping a grid cell stores the gridItems entry at the tapped position as the activity's
 * selectedItem, then calls handleItemAction so it can act on that selection.
 */
package com.unicom.wopay.life.ui;

import android.view.View;
import android.widget.AdapterView;

class LifeMainItemClickListener implements AdapterView.OnItemClickListener {

	LifeMainItemClickListener(LifeMainActivity lifeMainActivity) {
		this.activity = lifeMainActivity;
	}

	final LifeMainActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedItem = activity.gridItems.get(position);
		activity.handleItemAction();
	}
}
