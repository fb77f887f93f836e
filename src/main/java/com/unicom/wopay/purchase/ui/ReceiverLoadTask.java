/*
 * Reads the receivers stored under the current account's user id on a worker thread. Back on the
 * main thread, it hides the loading indicator and gives the list to the receiver screen.
 */
package com.unicom.wopay.purchase.ui;

import android.os.AsyncTask;

import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

class ReceiverLoadTask extends AsyncTask<String, Void, ArrayList<ReceiverAddress>>{
	final PurchaseReceiverActivity activity;
	ReceiverLoadTask(PurchaseReceiverActivity activity) {
		this.activity = activity;
	}
	
	protected ArrayList<ReceiverAddress> loadReceivers(String... cityCode) {
		// The user id is read when the task runs, so it reflects whichever account is active at
		// that moment.
		ArrayList<ReceiverAddress> receivers = activity.dbHelper.queryRecipientsByUser(activity.helper.getAccountInfo().getUserId());
		Logger.error("receiver", "receiver number is ===== "+receivers.size());
		return receivers;
	}
	
	protected void showReceivers(ArrayList<ReceiverAddress> areas) {
		// The indicator is hidden before the list is handed over, even if the list is empty.
		activity.hideLoading();
		activity.showReceivers(areas);
		this.cancel(false);
	}

	@Override
	protected ArrayList<ReceiverAddress> doInBackground(String... cityCodes) {
		return loadReceivers(cityCodes);
	}

	@Override
	protected void onPostExecute(ArrayList<ReceiverAddress> result) {
		showReceivers(result);
	}	
}
