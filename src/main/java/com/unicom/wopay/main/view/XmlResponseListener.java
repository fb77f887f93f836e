/*
 * Volley success callback for the welcome screen's request; it passes the response to
 * parseResponse, whose body is empty.
 */
package com.unicom.wopay.main.view;

import com.android.volley.Response;

import org.xmlpull.v1.XmlPullParser;

class XmlResponseListener implements Response.Listener {
    final WelcomeActivity welcomeActivity;

    XmlResponseListener(WelcomeActivity wa) {
        welcomeActivity = wa;
    }

    public void parseResponse(XmlPullParser xmlPullParser) {

    }

    @Override
    public void onResponse(Object response) {
        // A response that is not an XmlPullParser throws ClassCastException here.
        parseResponse((XmlPullParser) response);
    }
}
