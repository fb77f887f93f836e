/*
 * Error callback for the voucher-balance request. It closes the progress dialog, turns the Volley
 * error into a code with VolleyErrorHelper, and shows the matching ErrorMessages text through
 * WalletModel.showToast.
 */
package com.unicom.wopay.wallet.model;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;

class ToastErrorListener implements ErrorListener {

	final WalletModel model;
	ToastErrorListener(WalletModel model){
		this.model = model;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		model.hideProgress();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
		model.showToast(errorMsg);
	}

}
