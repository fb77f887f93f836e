/*
 * Cancelling the life screen's dialog dismisses it and then cancels the app's network requests
 * tagged with LifeMainActivity.TAG.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class LifeMainCancelListener implements DialogInterface.OnCancelListener {

	LifeMainCancelListener(LifeMainActivity lifeMainActivity) {
		this.activity = lifeMainActivity;
	}

	final LifeMainActivity activity;

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		MyApplication.getInstance().cancelRequestsByTag((Object) LifeMainActivity.TAG);
	}
}
