package com.unicom.wopay.usermerge.ui;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.a.a.a.o;

class UserMergeErrorListener implements ErrorListener {

	final UlistPassDialog host;

	UserMergeErrorListener(UlistPassDialog host) {
		this.host = host;
	}

	/**
	 * The error is passed to o.a; the dialog and activity are left as they are.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		o.a(error);
	}
}
