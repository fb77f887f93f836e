/*
 * Keeps the three tab radios of FoundationPurchaseActivity in step with its ViewPager. On each
 * page selection it checks the matching radio, colours it deep orange and turns the other two deep
 * gray. PurchaseTabCheckListener maps the same radios to the same page indexes in the other
 * direction.
 */
package com.unicom.wopay.finance.ui;

import android.content.res.Resources;

import com.unicom.wopay.R;

public class PurchasePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	public PurchasePageChangeListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	/**
	 * Scroll progress is ignored, and only onPageSelected changes the tabs.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

		Resources resource = activity.getResources();

		// Page 0 maps to mammonRadio and page 1 to regularRadio. Every other index, including 2,
		// maps to financeRadio.
		if (arg0 == 0) {
			activity.mammonRadio.setChecked(true);
			activity.financeRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));
			activity.regularRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));

			activity.mammonRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deeporange));

		} else if (arg0 == 1) {
			activity.regularRadio.setChecked(true);
			activity.mammonRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));
			activity.financeRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));

			activity.regularRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deeporange));

		} else {
			activity.financeRadio.setChecked(true);
			activity.mammonRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));
			activity.regularRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deepgray));

			activity.financeRadio
					.setTextColor(resource.getColor(R.color.wopay_foundation_deeporange));

		}

	}

}
