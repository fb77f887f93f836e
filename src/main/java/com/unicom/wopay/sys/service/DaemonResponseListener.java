/*
 * Success callback for DaemonServices heartbeats; onResponse casts the reply to XmlPullParser and
 * hands it to handleParsedResponse, which leaves all state unchanged.
 */
package com.unicom.wopay.sys.service;

import com.android.volley.Response.Listener;

import org.xmlpull.v1.XmlPullParser;

class DaemonResponseListener implements Listener {
	
	final DaemonServices service;
	
	DaemonResponseListener(DaemonServices service) {
		this.service = service;
	}

	public void handleParsedResponse(XmlPullParser parser) {
	
	}
	@Override
	public void onResponse(Object response) {
		handleParsedResponse((XmlPullParser) response);
	}
}
