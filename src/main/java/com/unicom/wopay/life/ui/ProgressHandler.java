/*
 * Handler for BannerWebViewActivity2: message 1 shows the loading dialog through onClose, message
 * 2 hides it, and other codes are ignored.
 */
package com.unicom.wopay.life.ui;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final BannerWebViewActivity2 activity;

	ProgressHandler(BannerWebViewActivity2 activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			this.activity.onClose();
		} else if (msg.what == 2) {
			this.activity.hideLoading();
		}
	}
}
