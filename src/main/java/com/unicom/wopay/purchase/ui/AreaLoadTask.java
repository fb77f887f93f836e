/*
 * Loads the areas under one city code on a worker thread, then on the main thread passes them to
 * the receiver info screen, which fills and opens its area drop-down.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

class AreaLoadTask extends AsyncTask<String, Void, ArrayList<Area>>{
	final PurchaseReceiverInfoActivity activity;
	AreaLoadTask(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList<Area> queryAreas(String... cityCode) {
		// Only the first code is used, so execute must be given at least one argument or this line
		// throws.
		ArrayList<Area> areas = activity.addressDatabase.queryAreasByParent(cityCode[0]);
		return areas;
	}
	
	protected void showAreas(ArrayList<Area> areas) {
		activity.showAreaList(areas);
		this.cancel(false);
	}

	@Override
	protected ArrayList<Area> doInBackground(String... cityCodes) {
		return queryAreas(cityCodes);
	}

	@Override
	protected void onPostExecute(ArrayList<Area> result) {
		showAreas(result);
	}	
}
