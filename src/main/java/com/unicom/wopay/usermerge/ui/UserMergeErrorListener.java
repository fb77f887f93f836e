/*
 * Volley error callback for the user-merge request. It first hides the loading indicator of the
 * UlistActivity that must be the dialog's context. It then shows the ErrorMessages text for the
 * error's type as the dialog's error tip.
 */
package com.unicom.wopay.usermerge.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class UserMergeErrorListener implements ErrorListener {

	final UlistPassDialog host;

	UserMergeErrorListener(UlistPassDialog host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		((UlistActivity) host.context).hideLoading();
		host.setErrorTip(ErrorMessages.getMessages().get(VolleyErrorHelper.getErrorType(error)));
	}
}
