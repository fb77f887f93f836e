/*
 * Confirm button of the logout dialog. With a network, it clears the user values held in static
 * MyApplication fields and calls exitSession() on MoreActivity; without one, it only shows a
 * toast.
 */
package com.unicom.wopay.me.ui;

import android.content.DialogInterface;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.LoginDialog;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.SystemUtils;

class MoreLogoutConfirmListener implements DialogInterface.OnClickListener {

	final MoreActivity activity;
	
	MoreLogoutConfirmListener(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The login dialog's pending intent is cleared even if the network check then fails.
		LoginDialog.setSharedIntent(null);
		if (!SystemUtils.isNetworkAvailable(activity)) {
			activity.showToast(activity.getString(R.string.wopay_comm_network_not_connected));
		}else{
			// The static fields are cleared before exitSession() is called, so they are already
			// empty while it runs.
			MyApplication.userId = "";
			MyApplication.userName = "";
			MyApplication.financeManager = null;
			MyApplication.mobile = "";
			MyApplication.accountId = "";
			MyApplication.cardNo = "";
			MyApplication.balance = "";
			MyApplication.orderId = "";
			MyApplication.orderNo = "";
			MyApplication.appVersion = "";
			MyApplication.channelId = "";
			activity.exitSession();
		}
	}

}
