package com.unicom.wopay.me.ui;

import com.android.volley.Response.Listener;

import org.xmlpull.v1.XmlPullParser;

/**
 * Ignores the reply. onResponse still casts it to XmlPullParser.
 */
class MessageEmptyResponseListener implements Listener {
    final MessageActivity activity;

    MessageEmptyResponseListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        // 不做任何处理
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
