/*
 * When a feedback request fails, it closes the loading dialog, logs the error type and mapped text
 * under MoreFeedBackActivity.TAG, and shows that text as a toast.
 */
package com.unicom.wopay.me.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ErrorMessages;
import com.unicom.wopay.utils.response.VolleyErrorHelper;

class MoreFeedBackErrorListener implements Response.ErrorListener {

	final MoreFeedBackActivity activity;
	
	MoreFeedBackErrorListener(final MoreFeedBackActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissLoadingDialog();
		String state = VolleyErrorHelper.getErrorType(error);
		String errorMsg = ErrorMessages.getMessages().get(state);
		// Both the raw type and the looked-up text are logged, so the mapping can be checked
		// afterwards.
		Logger.error(MoreFeedBackActivity.TAG, "state:"+state+"===errorMsg:"+errorMsg);
		activity.showToast(errorMsg);
	}

}
