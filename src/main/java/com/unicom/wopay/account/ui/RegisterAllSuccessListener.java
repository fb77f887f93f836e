/*
 * Handles the server reply to the RegisterAllActivity registration commit. It hides the loading
 * indicator, parses the XML, and calls onRegisterSuccess only when the result code is exactly "0".
 * Otherwise it shows an error text.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class RegisterAllSuccessListener implements com.android.volley.Response.Listener {
    final RegisterAllActivity activity;

    RegisterAllSuccessListener(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    public void handleResultResponse(XmlPullParser response_xml) {

        ResponseResult result = null;
        activity.hideLoading();

        result = XmlResponseParser.parseFullResults(response_xml);
        // A null parse result is reported as no response from the server.
        if (result == null) {
            activity.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            activity.onRegisterSuccess();
        } else {
            // A non-"0" or empty result code shows the server's reason, falling back to
            // system-error text.
            String tips = !TextUtils.isEmpty(result.getReason()) ? result
                    .getReason() : "系统错误";
            activity.showError(tips);
        }
    }

    @Override
    public void onResponse(Object response) {
        XmlPullParser xmlPullParser = (XmlPullParser) response;
        handleResultResponse(xmlPullParser);
    }
}
