/*
 * Handles the verification reply: on code "0" or "1" with rows, it passes the first row's "201101"
 * value to activity.verifyPattern. Otherwise it hides progress and reports the problem.
 */
package com.unicom.wopay.account.ui;

import android.graphics.Color;
import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class VerifyResponseListener implements com.android.volley.Response.Listener {
    final GesturePassUnlockActivity activity;

    VerifyResponseListener(GesturePassUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser
                .parseFullResults(parser);
        // A null parse result is reported as a server error instead of being left to throw on
        // getResultCode.
        if (response == null) {
            activity.dismissProgress();
            activity.showToast("服务器异常");
            return;
        }
        // Comparing from the literal side means a null result code does not throw; it simply falls
        // to the error branch.
        if ("0".equals(response.getResultCode()) || "1".equals(response.getResultCode())) {
            if (response.getRows() != null && response.getRows().size() > 0) {
                HashMap<String, String> row = response
                        .getRows().get(0);
                String lock_pattern = row.get("201101");
                // The value is null when the key is absent, and it reaches verifyPattern as-is,
                // without toSafeString.
                activity.verifyPattern(lock_pattern);
            } else {
                activity.dismissProgress();
                // Missing data is shown as a red error line on the screen rather than as a toast
                // like the other failures.
                activity.showError("服务器未返回数据.",Color.RED);
            }
        } else {
            String resultMsg;
            activity.dismissProgress();
            if (!TextUtils.isEmpty(response.getReason())) {
                resultMsg = response.getReason();
            } else {
                resultMsg = "服务器异常";
            }

            activity.showToast(resultMsg);
        }
    }
}
