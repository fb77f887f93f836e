/*
 * Handles the reply to a verification-code request for RegisterAllActivity. After hiding the
 * loading indicator it parses the XML. When the result code is "0" and the first row holds a
 * non-empty value under 201101, it stores that value as codeIndex and posts countDownRunnable to
 * the activity's handler. An empty value, no rows, a non-"0" code or a null parse result shows an
 * error instead and leaves codeIndex as it was.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class RegisterAllCodeResponseListener implements com.android.volley.Response.Listener {
    final RegisterAllActivity activity;

    RegisterAllCodeResponseListener(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    public void handleCodeResponse(XmlPullParser response_xml) {

        ResponseResult result = null;
        // Hidden first so the loading state ends on every path below.
        activity.hideLoading();

        result = XmlResponseParser.parseFullResults(response_xml);
        if (result == null) {
            activity.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            if (result.getRows() != null && result.getRows().size() > 0) {
                HashMap<String, String> map = result.getRows().get(0);
                String activityCode = map.containsKey("201101") ? map
                        .get("201101") : "";
                // A "0" result with an empty or missing 201101 value is still treated as a failed
                // code request.
                if (TextUtils.isEmpty(activityCode)) {
                    activity.showError("验证码获取失败.");
                } else {
                    // The change receiver's submit check and the countdown's finish logic both
                    // read this field.
                    activity.codeIndex = activityCode;
                    // Posting queues the field and button changes on the handler's thread instead
                    // of running them inline here.
                    activity.handler.post(activity.countDownRunnable);
                    if (activity.title.equals("用户激活")) {
                    }
                }
            } else {
                // With code "0" but no rows, the server's reason is shown if present, otherwise
                // no-data text.
                String tips = !TextUtils.isEmpty(result.getReason()) ? result
                        .getReason() : "系统未返回数据";
                activity.showError(tips);
            }
        } else {
            String tips = !TextUtils.isEmpty(result.getReason()) ? result
                    .getReason() : "系统错误";
            activity.showError(tips);
        }
    }

    @Override
    public void onResponse(Object response) {
        XmlPullParser xmlPullParser = (XmlPullParser) response;
        handleCodeResponse(xmlPullParser);
    }
}
