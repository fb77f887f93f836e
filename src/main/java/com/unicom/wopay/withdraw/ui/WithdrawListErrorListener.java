/*
 * Handles a failed list request from Volley: it hides the loading indicator, turns the error type
 * into toast text and redraws the list screen.
 */
package com.unicom.wopay.withdraw.ui;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class WithdrawListErrorListener implements com.android.volley.Response.ErrorListener {

	final WithdrawListActivity activity;
	WithdrawListErrorListener(WithdrawListActivity activity){
		this.activity = activity;
	}	
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Hides the loading indicator first so it does not stay on screen after the request has
		// ended.
		activity.dismissLoading();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		// Connection failures get a generic network message instead of the mapped one
		if("NetworkError".equals(errorCode) || "GenericError".equals(errorCode)){
			errorMsg = activity.getString(R.string.wopay_comm_network_not_power_pull);
		}
		activity.showToast(errorMsg);
		// The view is redrawn on failure too, so the screen updates on every response path.
		activity.refreshView();
	}
}
