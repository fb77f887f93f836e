package com.unicom.wopay.usermerge.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorCodeListener implements w {

	final UlistPassDialog host;

	ErrorCodeListener(UlistPassDialog host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(ac error) {
		// The string o.a returns for the error is the lookup key into ErrorMessages.
		String v = o.a(error);
		String errMessage = (String) ErrorMessages.getMessages().get(v);
	}

}
