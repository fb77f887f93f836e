/*
 * Forwards every click on the view it is attached to to UlistActivity.onOpen.
 */
package com.unicom.wopay.usermerge.ui;

import android.view.View;

class UlistClickListener implements View.OnClickListener {

	final UlistActivity activity;

	UlistClickListener(UlistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onOpen();
	}

}
