/*
 * When a MoreActivity request fails, it closes the loading dialog and toasts the text that
 * ErrorMessages maps to the error type from VolleyErrorHelper.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MoreErrorListener implements Response.ErrorListener {

	final MoreActivity activity;
	
	MoreErrorListener(final MoreActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoadingDialog();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		activity.showToast(errorMsg);
	}
	
}
