/*
 * Volley error callback for the contact-version request sent by LoginServices.requestContacts; any
 * failure stops that service and so ends the login chain.
 */
package com.unicom.wopay.sys.service;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;

class ContactSyncErrorListener implements ErrorListener {

	final LoginServices service;
	
	ContactSyncErrorListener(LoginServices service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		service.stopSelfSafely();
	}
	
}
