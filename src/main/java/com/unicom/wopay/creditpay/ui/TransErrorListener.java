/*
 * Handles a failed transaction-list request, but only while the fragment is still attached. It
 * hides the loading indicator and stores a message, looked up by the Volley error type, in
 * errorMessage. It then opens the retry dialog through handleError(3) and steps pageIndex back so
 * that a retry requests the same page.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class TransErrorListener implements com.android.volley.Response.ErrorListener {

	final CreditTransListFragment fragment;
	
	TransErrorListener(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if (fragment.getActivity() != null) {

			((CreditPayActivity)fragment.getActivity()).hideLoading();

			String errorType = VolleyErrorHelper.getErrorType(error);

			fragment.errorMessage = ErrorMessages.getMessages().get(errorType);

			fragment.handleError(3);
			
			fragment.pageIndex--;
		}
	}
}
