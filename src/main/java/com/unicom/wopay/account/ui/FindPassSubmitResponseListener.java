/*
 * Handles the reply to the password submission. A parsed result with code "0" opens the success
 * dialog, and a missing result or any other code shows an error tip. onResponse casts the Volley
 * payload to XmlPullParser and delegates.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class FindPassSubmitResponseListener implements Listener {
    final NewSafeFindLoginPassActivity activity;

    FindPassSubmitResponseListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml) {
        this.activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            this.activity.showErrorTip("服务器无响应.");
            return;
        }

        // An empty or non-"0" code fails, and a non-empty server reason replaces the generic text.
        if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
            String errorTip = "系统错误";
            if (!TextUtils.isEmpty(result.getReason())) {
                errorTip = result.getReason();
            }

            this.activity.showErrorTip(errorTip);
            return;
        }

        // No row data is read; the result code alone decides success.
        this.activity.showSuccessDialog();
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
