package com.unicom.wopay.life.ui;

import android.view.View;

/**
 * Forwards back-button clicks to the banner screen's handleBack.
 */
class BannerBackClickListener implements View.OnClickListener {

	BannerBackClickListener(BannerWebViewActivity bannerWebViewActivity) {
		this.activity = bannerWebViewActivity;
	}

	final BannerWebViewActivity activity;

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}

}
