/*
 * Handles the XML result of a pay password change. The parser passed to onResponse becomes a
 * ResponseResult. Code "0" shows a success toast and calls the activity's queryPayPassLevel. A
 * null result or any other code shows an error tip with the server's reason or a fallback, with
 * focus on the old-password field.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class PayPassChangeResponseListener implements Listener {
    final SafeUpdatePayPassActivity activity;

    PayPassChangeResponseListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.dismissLoading();
        // Focus moves to the old-password field on every path, before parsing; the later
        // requestFocus calls in the failure branches leave it there.
        activity.oldPassEdt.requestFocus();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        if (responseResult == null) {
            activity.oldPassEdt.requestFocus();
            activity.showErrorTip("系统错误.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        // Success needs the exact code "0"; a null or empty code counts as failure.
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            activity.showToast("支付密码修改成功.");
            // After a successful change the activity queries the pay password level again, and
            // this listener does not close the screen.
            activity.queryPayPassLevel();
        } else {
            String reason;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason();
            } else {
                reason = "系统错误";
            }
            activity.oldPassEdt.requestFocus();
            activity.showErrorTip(reason);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
