package com.unicom.wopay.dialog;

import com.a.a.ErrorListener;
import com.a.a.VolleyError;

/**
 * Error handler that ignores failures and leaves the dialog's progress state unchanged.
 */
class SilentErrorListener implements ErrorListener {
	final LoginVerifyDialog owner;

	SilentErrorListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
