/*
 * Volley success listener that parses the XML reply and calls navigateToPass2 on
 * SafeFindPayPass1Activity only when the result code is exactly "0". A null parse result shows
 * "服务器无响应.". A failed code shows the server's reason, or "系统错误" when none is given; both cases use
 * showErrorTip. Rows in the reply are not read.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SafeFindPayPass1ProceedCallback implements Listener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1ProceedCallback(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        // Loading is dismissed before any branch, so every outcome clears it.
        activity.dismissLoading();
        ResponseResult result = XmlResponseParser
                .parseFullResults(parser);
        if (result == null) {
            activity.showErrorTip("服务器无响应.");
            return;
        }
        if ((TextUtils.isEmpty(result.getResultCode()))
                || (!result.getResultCode().equals("0"))) {
            String reason = "系统错误";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.showErrorTip(reason);
            return;
        }
        activity.navigateToPass2();
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
