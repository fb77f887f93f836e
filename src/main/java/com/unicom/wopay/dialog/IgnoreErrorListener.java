/*
 * Volley error handler that does nothing, so a failed request leaves the dialog as it was,
 * including any progress indicator.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements ErrorListener {
	final LoginVerifyDialog owner;

	IgnoreErrorListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
