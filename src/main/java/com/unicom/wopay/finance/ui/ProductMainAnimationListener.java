/*
 * Hides the main screen's error layout when the animation it listens to ends. The start and repeat
 * callbacks do nothing, so the layout disappears exactly at the animation's end.
 */
package com.unicom.wopay.finance.ui;

import android.view.View;
import android.view.animation.Animation;

class ProductMainAnimationListener implements Animation.AnimationListener {
	private final FinanceProductMainActivity activity;

	ProductMainAnimationListener(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.errorLayout
				.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}
}
