/*
 * Handles the cipher key reply for ResetPassActivity after hiding its loading indicator. The
 * parsed XML is checked in order: a null result, a result code other than "0", or no rows each
 * show an error. Otherwise field 201101 of the first row becomes the activity's cipherKey and is
 * passed to its new password input.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class CipherKeyResponseListener implements com.android.volley.Response.Listener {
    final ResetPassActivity activity;

    CipherKeyResponseListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivers an XmlPullParser; any other object throws
        // ClassCastException.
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
                    // A row without key 201101 gives an empty string rather than a failed lookup.
                    activity.cipherKey = resultMap.containsKey("201101")? resultMap.get("201101") : "";
                    Logger.d("cipher", "cipher is === " + activity.cipherKey);
                    activity.newPassEdit.setCipherKey(activity.cipherKey);
                } else {
                    activity.showError("系统未返回数据");
                }

            } else {
                // The server's reason is shown when present; a generic message covers an empty
                // one.
                String msg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统错误";
                activity.showError(msg);
            }
        }
    }
}
