/*
 * Back-button handler for the pay-password retrieval screen: each click logs the event and
 * finishes the activity, returning to the screen beneath it.
 */
package com.unicom.wopay.account.ui;

import android.view.View;

import com.unicom.wopay.utils.Logger;

class RetrievePayPassPrevBackListener implements
		View.OnClickListener {
	final RetrievePayPassPrevActivity activity;

	RetrievePayPassPrevBackListener(
			RetrievePayPassPrevActivity retrievePayPassPrevActivity) {
		activity = retrievePayPassPrevActivity;
	}

	@Override
	public void onClick(View v) {
		Logger.error("click", "click back.............");
		activity.finish();
	}

}
