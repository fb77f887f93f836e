/*
 * Loads the cities under one province code on a worker thread. Back on the main thread, it drops
 * any chosen area and empties the area list before filling and opening the city drop-down.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

class CityLoadTask extends AsyncTask<String, Void, ArrayList<Area>> {
	final PurchaseReceiverInfoActivity activity;
	
	CityLoadTask(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList<Area> queryCities(String... provinceCode) {
		ArrayList<Area> cities = activity.addressDatabase.queryAreasByParent(provinceCode[0]);
		return cities;
	}
	
	protected void showCities(ArrayList<Area> cities) {
		// A chosen area belongs to the previous city list. Blanking the button text also makes the
		// next updateSubmitEnabled call turn submit off.
		activity.selectedArea = null;
		activity.areaButton.setText("");
		// The area drop-down is only built on the first area load, so it may still be null here.
		if (activity.areaDropDown != null) {
			activity.areaDropDown.updateAddresses(new ArrayList<Area>());
		}
		activity.showCityList(cities);
		this.cancel(false);
	}

	@Override
	protected ArrayList<Area> doInBackground(String... provinceCodes) {
		return queryCities(provinceCodes);
	}

	@Override
	protected void onPostExecute(ArrayList<Area> result) {
		showCities(result);
	}
}
