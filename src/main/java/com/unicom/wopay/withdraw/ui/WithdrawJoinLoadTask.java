/*
 * Reads the child areas of a parent code from the activity's database on a background thread, then
 * passes the list to the activity's province display on the UI thread.
 */
package com.unicom.wopay.withdraw.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.Area;

import java.util.ArrayList;

class WithdrawJoinLoadTask extends AsyncTask<String, Integer, ArrayList<Area>>{
	
	final WithdrawJoinActivity activity;
	WithdrawJoinLoadTask(WithdrawJoinActivity activity){
		this.activity = activity;
	}

	protected ArrayList<Area> fetchItems(String... params) {
		// The parent code must be the first execute() argument, so calling execute() with no
		// arguments throws here.
		String provinceCode = params[0];
		ArrayList<Area> citys = activity.database.queryAreasByParent(provinceCode);
		return citys;
	}

	protected void deliverResult(ArrayList<Area> result) {
		activity.showProvinceList(result);
		// Runs after the list is shown, so cancel(false) only marks the finished task as
		// cancelled.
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
