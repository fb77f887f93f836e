/*
 * Stores the city picked in the city drop-down as the screen's current city, shows its name on the
 * city button, and rechecks whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class CitySelectListener implements OnIndexChangedListener{
	final PurchaseReceiverInfoActivity activity;
	
	CitySelectListener(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}

	  @Override
      public void onIndexChanged(int index) {
		  activity.selectedCity = activity.cityDropDown.getAddress(index);
		  activity.cityButton.setText(activity.selectedCity.getAreaName());
		  activity.updateSubmitEnabled();
      }
}
