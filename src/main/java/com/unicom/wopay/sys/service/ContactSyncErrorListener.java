package com.unicom.wopay.sys.service;

import com.a.a.ac;
import com.a.a.w;

class ContactSyncErrorListener implements w {

	final LoginServices service;
	
	ContactSyncErrorListener(LoginServices service) {
		this.service = service;
	}
	
	@Override
	public void onErrorResponse(ac error) {
		// A failed version request ends the login chain and is not logged.
		service.stopSelfSafely();
	}
	
}
