/*
 * Volley error callback for the gesture-password screen; a failed request produces no action, log
 * or message here.
 */
package com.unicom.wopay.account.ui;

class GesturePassErrorListener implements com.android.volley.Response.ErrorListener {
final GesturePassCreateActivity activity;

GesturePassErrorListener(GesturePassCreateActivity activity) {
	this.activity = activity;
}

@Override
public void onErrorResponse(com.android.volley.VolleyError error) {
}
}
