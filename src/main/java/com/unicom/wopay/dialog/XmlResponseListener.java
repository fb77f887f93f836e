/*
 * Volley success listener that casts each reply to XmlPullParser and hands it to parseResponse,
 * which takes no action on it.
 */
package com.unicom.wopay.dialog;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;

class XmlResponseListener implements Listener {
	final LoginVerifyDialog owner;
	XmlResponseListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}

	public void parseResponse(XmlPullParser parser){
		
	}

}
