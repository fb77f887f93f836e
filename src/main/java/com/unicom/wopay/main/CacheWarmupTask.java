/*
 * Fills ContentDao's area table on a background thread for MyApplication, which starts this task
 * from onCreate; onPostExecute ignores the returned string.
 */
package com.unicom.wopay.main;

import android.os.AsyncTask;

class CacheWarmupTask extends AsyncTask<String, Void, String> {

	CacheWarmupTask(MyApplication app) {
		this.app = app;
	}

	@Override
	protected String doInBackground(String... params) {
		app.databaseHelper.initAreaTable(MyApplication.instance);
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		cancel(false);
	}

	final MyApplication app;
}
