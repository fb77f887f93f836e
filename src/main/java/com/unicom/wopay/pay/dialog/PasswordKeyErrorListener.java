/*
 * Network error callback for PasswordDialog's key request. It maps the Volley error to a type key
 * and the key to message text, then writes that text into the dialog's error tip.
 */
package com.unicom.wopay.pay.dialog;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

/**
 * @description 获取密钥错误回调
 */
class PasswordKeyErrorListener implements ErrorListener {
	
	final PasswordDialog dialog;
	
	PasswordKeyErrorListener(PasswordDialog d) {
		dialog = d;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		String err = VolleyErrorHelper.getErrorType(error);
		String errMsg = ErrorMessages.getMessages().get(err);
		PasswordDialog.showErrorTip(dialog, errMsg);
	}
	
}
