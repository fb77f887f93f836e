package com.unicom.wopay.life.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class MainErrorListener implements com.android.volley.Response.ErrorListener {
	final LifeMainActivity activity;

	MainErrorListener(LifeMainActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(com.android.volley.VolleyError error) {
		this.activity.dismissProgressDialog();
		String state = com.a.a.a.o.a(error);
		// A state absent from the error map gives a null message for showToast.
		String errorMsg = (String) ErrorMessages.getErrorMap().get(state);
		this.activity.showToast(errorMsg);
	}
}
