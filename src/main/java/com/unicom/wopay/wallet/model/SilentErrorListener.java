/*
 * Error callback for the withdraw-account query queued by WalletModel.requestWithdraw.
 */
package com.unicom.wopay.wallet.model;

import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * 错误监听类，只关闭加载框，不做提示
 */
class SilentErrorListener implements ErrorListener {
	final WalletModel model;

	SilentErrorListener(WalletModel model) {
		this.model = model;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Closing the dialog matters here because requestWithdraw shows it before queuing the
		// request.
		model.hideProgress();
		String errorCode = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(errorCode);
	}
}
