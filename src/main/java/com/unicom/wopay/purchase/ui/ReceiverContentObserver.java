/*
 * Re-queries the current user's receivers whenever the receiver store changes. If the count grew
 * since the list screen last loaded, the first row is picked and returned as the screen's result
 * under "receiver" with code 100. The visible list is reloaded in every case, on the thread of the
 * handler passed in.
 */
package com.unicom.wopay.purchase.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import com.unicom.wopay.purchase.model.ReceiverAddress;
import com.unicom.wopay.utils.Logger;

import java.util.ArrayList;

class ReceiverContentObserver extends ContentObserver {
	final PurchaseReceiverActivity activity;
	
    public ReceiverContentObserver(PurchaseReceiverActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
    	super.onChange(selfChange);
    	Logger.error(PurchaseReceiverActivity.TAG, "ReceiverContent.onChange");
    	ArrayList<ReceiverAddress> arrayReceiver = activity.dbHelper.queryRecipientsByUser(activity.helper.getAccountInfo().getUserId());
    	// a newly added receiver becomes the result handed back to the caller
    	if (arrayReceiver.size() > activity.receivers.size()){
    		// With 2 receivers held and 3 found, row 0 becomes the selection. With 2 found after
    		// an edit, or 1 after a delete, only the reload below runs.
    		activity.selectedReceiver = arrayReceiver.get(0);
    		Bundle bundle = new Bundle();
    		bundle.putSerializable("receiver", activity.selectedReceiver);
    		Intent intent = new Intent();
    		intent.putExtras(bundle);
    		activity.setResult(100, intent);
    	}
    	activity.loadReceivers();
    }
}
