package com.unicom.wopay.account.ui;

import com.android.volley.Response;

import org.xmlpull.v1.XmlPullParser;

/**
 * Volley success listener whose handler ignores the reply; onResponse still casts it to
 * XmlPullParser, so a response of any other type throws ClassCastException.
 */
class LoginNoopResponseHandler implements Response.Listener {
    final LoginActivity activity;

    LoginNoopResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleNoopResponse(XmlPullParser stringXml) {
        //do nothing
    }

    @Override
    public void onResponse(Object response) {
        handleNoopResponse((XmlPullParser) response);
    }
}
