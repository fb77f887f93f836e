/*
 * Volley error callback for a state request on the wallet main screen. It closes the module dialog
 * and logs the error code and mapped message under WalletMainActivity's tag, showing nothing to
 * the user.
 */
package com.unicom.wopay.wallet.view;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class StateErrorListener implements com.android.volley.Response.ErrorListener {
	private final WalletMainActivity activity;

	StateErrorListener(WalletMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissModuleDialog();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMessage = ErrorMessages.getMessageMap().get(errorCode);
		Logger.debug(WalletMainActivity.TAG, "state:" + errorCode + "===" + "errorMsg:" + errorMessage);
	}
}
