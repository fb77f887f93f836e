/*
 * Volley success callback for the gesture-password screen: onResponse casts the raw response to
 * XmlPullParser and passes it to handleResponse, whose body is empty.
 */
package com.unicom.wopay.account.ui;

import org.xmlpull.v1.XmlPullParser;

class GesturePassResponseListener implements com.android.volley.Response.Listener {
final GesturePassCreateActivity activity;

GesturePassResponseListener(GesturePassCreateActivity activity) {
	this.activity = activity;
}

public void handleResponse(XmlPullParser parser) {
}

@Override
public void onResponse(Object response) {
	handleResponse((XmlPullParser) response);
}
}
