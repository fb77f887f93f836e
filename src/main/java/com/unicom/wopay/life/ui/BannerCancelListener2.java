/*
 * Cancel handler for the BannerWebViewActivity2 loading dialog: it closes the dialog and cancels
 * queued application requests tagged with the activity's initial URL.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

import com.unicom.wopay.main.MyApplication;

class BannerCancelListener2 implements DialogInterface.OnCancelListener {
	final BannerWebViewActivity2 activity;

	BannerCancelListener2(BannerWebViewActivity2 activity) {
		this.activity = activity;
	}

	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		MyApplication.getInstance().cancelRequestsByTag((Object) activity.initialUrl);
	}
}
