/*
 * Stores the province picked in the province drop-down as the screen's current province, shows its
 * name on the province button, and rechecks whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class ProvinceSelectListener implements OnIndexChangedListener{
	final PurchaseReceiverInfoActivity activity;
	
	ProvinceSelectListener(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexChanged(int index) {
		activity.selectedProvince = activity.provinceDropDown.getAddress(index);
		activity.provinceButton.setText(activity.selectedProvince.getAreaName());
		activity.updateSubmitEnabled();
  	}
}
