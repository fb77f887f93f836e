/*
 * Stores the tapped gridItems entry as LifeMainActivity's selectedItem and then calls
 * handleItemAction, so the selection is set before the action runs.
 */
package com.unicom.wopay.life.ui;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener {
	final LifeMainActivity activity;

	MainItemClickListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.selectedItem = this.activity.gridItems.get(position);
		this.activity.handleItemAction();
	}
}
