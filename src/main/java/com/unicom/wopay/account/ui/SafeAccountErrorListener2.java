/*
 * Volley error handler for safe-account requests. It hides the loading indicator and converts the
 * error into a type key via VolleyErrorHelper. It looks up the matching message in ErrorMessages,
 * logs key and message under the activity's tag, and shows the message as a toast.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class SafeAccountErrorListener2 implements ErrorListener {
	final SafeAccountActivity activity;

	SafeAccountErrorListener2(SafeAccountActivity safeAccountActivity) {
		activity = safeAccountActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hideLoading();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages()
				.get(state);
		Logger.error(SafeAccountActivity.TAG, "state:"+state+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
