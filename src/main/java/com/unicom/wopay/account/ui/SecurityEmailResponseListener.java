/*
 * Handles the server reply to the add-security-email request. On result code "0" it stores the
 * first row's token in the activity's verifyToken, clears both error tips and posts the activity's
 * tickRunnable to its handler. Otherwise it shows the server's reason, or a fallback, in the email
 * error tip. A null parse or a success without rows only shows a toast.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SecurityEmailResponseListener implements Listener {
    final AddSecurityEmailActivity activity;

    SecurityEmailResponseListener(AddSecurityEmailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        if (responseResult == null) {
            activity.showToast("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            // Success without rows is reported as a system error and returns before verifyToken is
            // touched.
            if (responseResult.getRows() == null || responseResult.getRows().size() == 0) {
                activity.showToast("系统错误.");
                return;
            }
            HashMap<String, String> row = responseResult.getRows().get(0);
            // There is no containsKey check here, so an absent key stores null in verifyToken.
            activity.verifyToken = row.get("201101");
            activity.hideError(activity.emailErrorTip);
            activity.hideError(activity.codeErrorTip);
            // tickRunnable is posted to the activity's handler rather than run directly, after
            // both error tips are cleared.
            activity.handler.post(activity.tickRunnable);
        } else {
            String reason ;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason() ;
            } else {
                reason = "系统错误";
            }
            // Both tips are cleared first, so only the email tip shows the new reason, even if the
            // code tip held an earlier message.
            activity.hideError(activity.emailErrorTip);
            activity.hideError(activity.codeErrorTip);
            activity.showError(activity.emailErrorTip, reason);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
