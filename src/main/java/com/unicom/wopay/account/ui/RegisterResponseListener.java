/*
 * Handles an XML reply for Register1Activity: code "0" moves on through goToRegister2, and
 * anything else is reported through showError.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RegisterResponseListener implements Listener {
    final Register1Activity activity;

    RegisterResponseListener(Register1Activity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml) {
        this.activity.dismissProgressDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            // A missing parse result shows "系统错误." here, not the no-response text that the code
            // listener uses.
            this.activity.showError("系统错误.");
            return;
        }

        if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
            String errorInfo = "系统错误";
            if (!TextUtils.isEmpty(result.getReason())) {
                errorInfo = result.getReason();
            }

            this.activity.showError(errorInfo);
            return;
        }

        // No rows are read; the result code alone gates the move to the next step.
        this.activity.goToRegister2();
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
