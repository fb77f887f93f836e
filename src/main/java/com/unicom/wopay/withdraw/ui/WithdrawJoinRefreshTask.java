/*
 * Reads the child areas of a parent code in the background, then on the UI thread clears the
 * current city choice and button text, empties the city popup's list and shows the new cities.
 */
package com.unicom.wopay.withdraw.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

class WithdrawJoinRefreshTask extends AsyncTask<String, Integer, ArrayList<Area>>{
	
	final WithdrawJoinActivity activity;
	WithdrawJoinRefreshTask(WithdrawJoinActivity activity){
		this.activity = activity;
	}

	protected ArrayList<Area> fetchItems(String... params) {
		String provinceCode = params[0];
		ArrayList<Area> citys = activity.database.queryAreasByParent(provinceCode);
		return citys;
	}

	protected void deliverResult(ArrayList<Area> result) {
		// The old selection is cleared first so a city from the previous parent does not stay
		// chosen.
		activity.selectedCity = null;
		activity.cityButton.setText("");
		// The popup may not exist yet, so it is emptied only when it is present.
		if(activity.cityPopup != null){
			activity.cityPopup.updateAddresses(new ArrayList<Area>());
		}
		activity.showCityList(result);
		this.cancel(false);
	}

	@Override
	protected ArrayList<Area> doInBackground(String... params) {
		return fetchItems(params);
	}
	
	@Override
	protected void onPostExecute(final ArrayList<Area> result) {
		deliverResult(result);
	}
}
