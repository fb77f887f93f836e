/*
 * Routes taps on the add-receiver screen by view id: back closes it, submit saves, and the three
 * address buttons start loading their lists.
 */
package com.unicom.wopay.purchase.ui;

import android.view.View;

import com.unicom.wopay.R;

class ReceiverInfoClickListener implements View.OnClickListener{
	final PurchaseReceiverInfoActivity activity;
	
	ReceiverInfoClickListener(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backBtn) {
			activity.finish();
		}
		else if (v.getId() == R.id.submitBtn) {
			activity.saveReceiver();
		}
		else if (v.getId() == R.id.provinceBtn) {
			activity.loadProvinces();
		}
		else if (v.getId() == R.id.cityBtn) {
			// A city list needs a chosen province, and an area list needs a chosen city. Without
			// the parent, the tap does nothing.
			if (activity.selectedProvince != null) {
				activity.loadCities(activity.selectedProvince.getAreaCode());
			}
		}
		else if (v.getId() == R.id.areaBtn) {
			if (activity.selectedCity != null) {
				activity.loadAreas(activity.selectedCity.getAreaCode());
			}
		}
	}
}
