/*
 * Handles the reply to a join-screen request whose success starts the SMS resend countdown. The
 * XML is parsed with parseFullResults. A result code of "0" clears the SMS field and queues the
 * activity's countdown task. A null result or any other code shows an error.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinResponseListener2 implements com.android.volley.Response.Listener {

    final FinanceBankCardJoinActivity activity;

    BankCardJoinResponseListener2(FinanceBankCardJoinActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.onClose();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
        }
        else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            // Posting to the handler queues the countdown start instead of running it inside this
            // callback.
            activity.smsEdt.setText("");
            // 发送成功
            activity.handler.post(activity.countdownTask);
        }
        else {
            // The reply's reason replaces the default busy message only when it is non-empty.
            String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if (!TextUtils.isEmpty(result.getReason())) {
                errorMsg = result.getReason();
            }
            activity.showError(errorMsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley passes an untyped object, and the cast expects the request to deliver an
        // XmlPullParser. Any other type throws ClassCastException.
        handleResponse((XmlPullParser) response);
    }
};
