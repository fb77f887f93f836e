/*
 * Negative-button handler for the abandon-order prompt: it only dismisses the dialog and leaves
 * the page as it was.
 */
package com.unicom.wopay.life.ui;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
	final BannerWebViewActivity2 activity;

	DismissClickListener2(BannerWebViewActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
