/*
 * Handles the SMS code reply for ResetPassActivity after hiding its loading indicator. Four cases
 * show an error: a null result, a result code other than "0", no rows, and an empty field 201101.
 * Where the server gives a reason, that reason is preferred for the last two cases of the parsed
 * result. A non-empty 201101 value is stored as smsCode, and the activity's runnable is posted to
 * its handler.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SmsCodeResponseListener implements com.android.volley.Response.Listener {
    final ResetPassActivity activity;

    SmsCodeResponseListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showError("服务器无响应.");
        } else {
            if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
                if (result.getRows() != null && result.getRows().size() > 0) {
                    HashMap<String, String> resultMap = (HashMap) result.getRows().get(0);
                    String resultStr = resultMap.containsKey("201101") ? resultMap.get("201101") : "";
                    if (TextUtils.isEmpty(resultStr)) {
                        activity.showError("验证码获取失败.");
                    } else {
                        activity.smsCode = resultStr;
                        // The runnable runs later on the handler's looper, not inside this
                        // callback.
                        activity.handler.post(activity.runnable);
                    }
                } else {
                    String msg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统未返回数据";
                    activity.showError(msg);
                }
            } else {
                String msg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统错误";
                activity.showError(msg);
            }
        }
    }
}
