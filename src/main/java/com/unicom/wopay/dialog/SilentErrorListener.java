/*
 * Volley error handler with an empty body, so a failed request produces no feedback and no state
 * change.
 */
package com.unicom.wopay.dialog;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class SilentErrorListener implements ErrorListener {
	final LoginVerifyDialog owner;

	SilentErrorListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
