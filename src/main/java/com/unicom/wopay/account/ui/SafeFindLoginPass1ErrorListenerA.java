/*
 * Volley error handler for a request on the first login-password recovery screen. It hides the
 * loading indicator and turns the error into a type key with VolleyErrorHelper. It fetches that
 * key's text from ErrorMessages, logs key and text under the activity tag, and shows the text as a
 * toast.
 */
package com.unicom.wopay.account.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class SafeFindLoginPass1ErrorListenerA implements
		ErrorListener {
	final SafeFindLoginPass1Activity activity;

	SafeFindLoginPass1ErrorListenerA(SafeFindLoginPass1Activity safeFindLoginPass1Activity) {
		activity = safeFindLoginPass1Activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.hideLoading();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages()
				.get(state);
		Logger.error(SafeFindLoginPass1Activity.TAG, "state:"+state+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}
}
