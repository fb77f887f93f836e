package com.unicom.wopay.me.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class BankCardCheckErrorListener implements com.android.volley.Response.ErrorListener {

	final BankCardCheckActivity activity;

	BankCardCheckErrorListener(BankCardCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		activity.dismissLoadingDialog();
        String state = com.a.a.a.o.a(error);
  		String errorMsg = ErrorMessages.getMessageMap().get(state);
        activity.showToast(errorMsg);
	}
	
}
