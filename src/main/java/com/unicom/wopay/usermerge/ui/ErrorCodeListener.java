/*
 * Volley error callback for requests made from a UlistPassDialog. It turns the failure into a type
 * string with VolleyErrorHelper, looks up the matching text in ErrorMessages and shows it as a
 * short toast on the dialog's context.
 */
package com.unicom.wopay.usermerge.ui;

import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response.ErrorListener;
import com.unicom.wopay.utils.response.VolleyErrorHelper;
import com.unicom.wopay.utils.response.ErrorMessages;

class ErrorCodeListener implements ErrorListener {

	final UlistPassDialog host;

	ErrorCodeListener(UlistPassDialog host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The string getErrorType returns for the error is the lookup key into ErrorMessages.
		String v = VolleyErrorHelper.getErrorType(error);
		String errMessage = ErrorMessages.getMessages().get(v);
		Toast.makeText(host.context, errMessage, Toast.LENGTH_SHORT).show();
	}

}
