/*
 * Loads the top-level list, the rows whose parent is the code passed, on a worker thread. On the
 * main thread it then clears the city and area choices, their button labels and any existing lists
 * before filling and opening the province drop-down. Reopening the provinces therefore resets
 * every lower level.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

class ProvinceLoadTask extends AsyncTask<String, Void, ArrayList<Area>>{
	final PurchaseReceiverInfoActivity activity;
	
	ProvinceLoadTask(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList<Area> queryProvinces(String... parentCode) {
		ArrayList<Area> provinces = activity.addressDatabase.queryAreasByParent(parentCode[0]);
		return provinces;
	}
	
	protected void showProvinces(ArrayList<Area> provinces) {
		// A new province list makes the chosen city and area stale. The blank labels also make the
		// next updateSubmitEnabled call turn submit off.
		activity.selectedCity = null;
		activity.cityButton.setText("");
		if (activity.cityDropDown != null) {
			activity.cityDropDown.updateAddresses(new ArrayList<Area>());
		}
		activity.selectedArea = null;
		activity.areaButton.setText("");
		if (activity.areaDropDown != null) {
			activity.areaDropDown.updateAddresses(new ArrayList<Area>());
		}
		activity.showProvinceList(provinces);
		this.cancel(false);
	}

	@Override
	protected ArrayList<Area> doInBackground(String... provinceCodes) {
		return queryProvinces(provinceCodes);
	}

	@Override
	protected void onPostExecute(ArrayList<Area> result) {
		showProvinces(result);
	}	
}
