package com.unicom.wopay.account.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class SafeUpdatePass1ErrorListener implements com.a.a.w {
final SafeUpdateSecretPass1Activity activity;

SafeUpdatePass1ErrorListener(SafeUpdateSecretPass1Activity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.a.a.ac error) {
	// Hides the loading indicator, then looks up the message for the error's state string.
	this.activity.hideLoading();
	String state = com.a.a.a.o.a(error);
	String errorMsg = (String) ErrorMessages.getMessages().get(state);
	activity.showToast(errorMsg);
}
}
