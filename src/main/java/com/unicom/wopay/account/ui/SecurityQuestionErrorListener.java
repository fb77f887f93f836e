/*
 * Handles a failed security-question request by hiding the loading state and showing the mapped
 * error message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 修改密保问题回调
 */
class SecurityQuestionErrorListener implements com.android.volley.Response.ErrorListener {
	final ModifySecurityQuestionActivity activity;

	SecurityQuestionErrorListener(ModifySecurityQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.activity.hideLoading();
		// VolleyErrorHelper turns the error into a type key, and ErrorMessages maps that key to
		// the text shown.
		String key = VolleyErrorHelper.getErrorType(error);
		String message = ErrorMessages.getMessages().get(key);
		this.activity.showToast(message);
	}

}
