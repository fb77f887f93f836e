/*
 * Takes an XML reply and discards it: onResponse passes it to parseResponse, whose body is empty,
 * so nothing changes.
 */
package com.unicom.wopay.dialog;

import org.xmlpull.v1.XmlPullParser;

class EmptyResponseListener implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;

    EmptyResponseListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser data) {
    }
}
