/*
 * Stores the area picked in the area drop-down as the screen's current area, shows its name on the
 * area button, and rechecks whether submit may be enabled.
 */
package com.unicom.wopay.purchase.ui;

import com.unicom.wopay.callback.OnIndexChangedListener;

class AreaSelectListener implements OnIndexChangedListener{
	final PurchaseReceiverInfoActivity activity;
	
	AreaSelectListener(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}

	  @Override
      public void onIndexChanged(int index) {
		  activity.selectedArea = activity.areaDropDown.getAddress(index);
		  activity.areaButton.setText(activity.selectedArea.getAreaName());
		  activity.updateSubmitEnabled();
      }

}
