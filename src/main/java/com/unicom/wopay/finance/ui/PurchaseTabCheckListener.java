/*
 * Moves FoundationPurchaseActivity's ViewPager when a tab radio is checked. The mammon radio shows
 * page 0, the regular-finance radio shows page 1, and any other checked id shows page 2.
 */
package com.unicom.wopay.finance.ui;

import android.widget.RadioGroup;

import com.unicom.wopay.R;

class PurchaseTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	PurchaseTabCheckListener(FoundationPurchaseActivity arg0) {
		activity = arg0;
	}

	final FoundationPurchaseActivity activity;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.wopay_foundation_purchase_mammon_rd) {
			activity.viewPager.setCurrentItem(

					0);
		} else if (checkedId == R.id.wopay_foundation_purchase_regularFinance_rd) {
			activity.viewPager.setCurrentItem(1);
		} else {
			activity.viewPager.setCurrentItem(2);
		}
	}

}
