/*
 * Handles the reply to a code request on the find-password screen. A successful reply with a
 * non-empty value under key 201101 marks the activity pending, stores that value as
 * verifyCodeIndex and posts countdownTask to the activity handler. Every other outcome ends in an
 * error tip.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class FindPassVerifyResponseListener implements Listener {
    final NewSafeFindLoginPassActivity activity;

    FindPassVerifyResponseListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml){
        this.activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            this.activity.showErrorTip("服务器无响应.");
            return;
        }

        if (TextUtils.isEmpty(result.getResultCode()) || !result.getResultCode().equals("0")) {
            String errorTip = "系统错误";
            if (!TextUtils.isEmpty(result.getReason())) {
                errorTip = result.getReason();
            }

            this.activity.showErrorTip(errorTip);
            return;
        }

        HashMap<String, String> map;
        if (result.getRows() != null && result.getRows().size() > 0) {
            String pendingToken;
            map = (HashMap) result.getRows().get(0);
            pendingToken = "";
            if (map.containsKey("201101")) {
                pendingToken = map.get("201101");
            }

            // A missing key and an empty value both fall through to the failure tip, so the
            // countdown only starts with a non-empty index.
            if (!TextUtils.isEmpty(pendingToken)) {
                // While pending is true, PassStrengthReceiver keeps the code button disabled, and
                // the timer's onFinish clears the flag.
                this.activity.pending = true;
                this.activity.verifyCodeIndex = pendingToken;
                this.activity.handler.post(this.activity.countdownTask);
                return;
            }

            this.activity.showErrorTip("验证码获取失败.");
            return;
        }

        // For a success code with no rows, a non-empty server reason is preferred over the
        // fallback text.
        String errorTip = "系统未返回数据";
        if (!TextUtils.isEmpty(result.getReason())) {
            errorTip = result.getReason();
        }

        this.activity.showErrorTip(errorTip);
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
