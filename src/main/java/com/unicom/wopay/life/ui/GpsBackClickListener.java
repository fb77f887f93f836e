/*
 * Click handler for the GPS screen: only the backBtn view calls the activity's goBack, and other
 * views are ignored.
 */
package com.unicom.wopay.life.ui;

import android.view.View;

import com.unicom.wopay.R;

class GpsBackClickListener implements View.OnClickListener {
	final LifeGpsActivity activity;

	GpsBackClickListener(LifeGpsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			this.activity.goBack();
		}
	}
}
