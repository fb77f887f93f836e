/*
 * Volley success listener for the send-code request. On a result code of "0" it reads the value
 * keyed "201101" from the first row, stores it as the activity's verifyToken and posts
 * countdownRunnable to start the resend countdown. A null result, a failed code, no rows or an
 * empty value each end in showErrorTip with its own message and leave verifyToken unchanged.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindPayPass1SendCodeCallback implements Listener {
    final SafeFindPayPass1Activity activity;

    SafeFindPayPass1SendCodeCallback(SafeFindPayPass1Activity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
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
        if ((result.getRows() != null)
                && (result.getRows().size() > 0)) {
            HashMap<String, String> record = result.getRows()
                    .get(0);
            // The value defaults to empty, so a row without the key falls into the failure branch
            // below.
            String verifyToken = "";
            if (record.containsKey("201101"))
                verifyToken = record.get("201101");
            if (TextUtils.isEmpty(verifyToken)) {
                activity.showErrorTip("验证码获取失败.");
                return;
            }
            // The token is set before the countdown starts because
            // SafeFindPayPass1CountDownTimer.onFinish checks it to decide whether the code field
            // stays enabled.
            activity.verifyToken = verifyToken;
            activity.handler.post(activity.countdownRunnable);
        } else {
            String reason = "系统未返回数据";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.showErrorTip(reason);
        }
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
