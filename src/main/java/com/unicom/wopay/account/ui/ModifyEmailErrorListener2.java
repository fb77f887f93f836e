/*
 * Handles a failed network request for the security-email check by hiding the loading state and
 * showing a toast.
 */
package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

/**
 * 校验密保邮箱错误回调
 */
class ModifyEmailErrorListener2 implements com.android.volley.Response.ErrorListener {
	final ModifyEmail1Activity activity;

	ModifyEmailErrorListener2(ModifyEmail1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.hideLoading();
		String key = VolleyErrorHelper.getErrorType(error);
		// The Volley error is first reduced to a type key, and that key then selects a message
		// from the shared error-message table.
		String message = ErrorMessages.getMessages().get(key);
		activity.showToast(message);
	}

}
