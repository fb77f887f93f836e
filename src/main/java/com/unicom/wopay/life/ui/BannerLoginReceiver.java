package com.unicom.wopay.life.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BannerLoginReceiver extends BroadcastReceiver {

	BannerLoginReceiver(BannerWebViewActivity bannerWebViewActivity) {
		this.activity = bannerWebViewActivity;
	}

	final BannerWebViewActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// A withdraw that waited for login (state 2) goes on once the login succeeded.
		if ("com.unicom.wopay.utils.broadcast.loginSuccess".equals(intent.getAction())
				&& activity.state == 2) {
			activity.state = 0;
			activity.checkIdentityAndWithdraw();
		}
	}
}
