/*
 * Turns a failed account request into feedback on the account screen: it calls the activity's
 * onClose first, reduces the Volley error to a type key with VolleyErrorHelper, looks up that
 * key's text in ErrorMessages, logs the key and text under the activity's TAG, and shows the text
 * as a toast.
 */
package com.unicom.wopay.finance.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;

class AccountErrorListener2 implements ErrorListener {
	final FinanceMammonAccountActivity activity;

	AccountErrorListener2(FinanceMammonAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.onClose();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		Logger.error(FinanceMammonAccountActivity.TAG, "state:" + state
				+ "===errorMsg:" + errorMsg);
		activity.showToast(errorMsg);
	}
}
