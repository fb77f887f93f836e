package com.unicom.wopay.usermerge.ui;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.a.o;

class UserMergeErrorListener implements w {

	final UlistPassDialog host;

	UserMergeErrorListener(UlistPassDialog host) {
		this.host = host;
	}

	/**
	 * The error is passed to o.a; the dialog and activity are left as they are.
	 */
	@Override
	public void onErrorResponse(ac error) {
		o.a(error);
	}
}
