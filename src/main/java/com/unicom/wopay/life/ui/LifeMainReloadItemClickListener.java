/*
 * A tap on any item reloads the life data, whatever the position; all four arguments are ignored.
 */
package com.unicom.wopay.life.ui;

import android.view.View;
import android.widget.AdapterView;

class LifeMainReloadItemClickListener implements AdapterView.OnItemClickListener {

	LifeMainReloadItemClickListener(LifeMainActivity lifeMainActivity) {
		this.activity = lifeMainActivity;
	}

	final LifeMainActivity activity;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		activity.loadLifeData();
	}

}
