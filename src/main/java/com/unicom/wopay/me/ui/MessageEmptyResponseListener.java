package com.unicom.wopay.me.ui;

import com.a.a.x;

import org.xmlpull.v1.XmlPullParser;

/**
 * Ignores the reply. onResponse still casts it to XmlPullParser.
 */
class MessageEmptyResponseListener implements x {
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
