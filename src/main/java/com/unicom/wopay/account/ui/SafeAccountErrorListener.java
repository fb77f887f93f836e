/*
 * Handles a failed network request from the security-centre screen by hiding the loading state and
 * showing a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 检测已设密保问题回调
 */
class SafeAccountErrorListener implements com.android.volley.Response.ErrorListener {
	final NewSafeAccountActivity activity;

	SafeAccountErrorListener(NewSafeAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.hideLoading();
		// The error type key is looked up in the shared ErrorMessages table to get the text shown
		// to the user.
		String key = VolleyErrorHelper.getErrorType(error);
	        String message = ErrorMessages.getMessages().get(key);
		activity.showToast(message);
	}

}
