/*
 * Re-checks whether the receiver-info screen's submit button should be enabled each time the
 * text-change broadcast arrives.
 */
package com.unicom.wopay.purchase.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiverInfoChangeReceiver extends BroadcastReceiver {

	final PurchaseReceiverInfoActivity activity;

	ReceiverInfoChangeReceiver(PurchaseReceiverInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the exact text-change action triggers the update, and any other broadcast is
		// dropped.
		if ("com.unicom.wopay.utils.broadcast.textChange".equals(intent.getAction())) {
			activity.updateSubmitEnabled();
		}
	}
}
