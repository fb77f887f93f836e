/*
 * Handles the completion message of the identification submit. For code 1 it hides the loading
 * view and checks the activity's responseXml. Two marker strings become network or timeout errors,
 * and any other non-empty text goes to handleCommitResponse; null or empty text only hides the
 * loading view.
 */
package com.unicom.wopay.me.ui;

import android.os.Handler;
import android.os.Message;

import com.unicom.wopay.R;

class IdentificationHandler extends Handler {
	final IdentificationActivity activity;

	IdentificationHandler(IdentificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.hideLoading();
			if (activity.responseXml != null && !"".equals(activity.responseXml)) {
				// The marker strings are matched before parsing, so they never reach
				// handleCommitResponse.
				if ("error_no_network".equals(activity.responseXml)) {
					activity.showError(activity
							.getString(R.string.wopay_comm_network_not_connected));
				} else if ("error_conn_timeout".equals(activity.responseXml)) {
					activity.showError(activity
							.getString(R.string.wopay_comm_server_not_responding));
				} else {
					activity.handleCommitResponse();
				}
			}
			break;
		}
	}

}
