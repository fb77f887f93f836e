/*
 * Handles the server reply to a cipher-key request for Register2Activity. After dismissing the
 * progress dialog it parses the XML. On result code "0" with at least one row, it stores the first
 * row's 201101 value as tempValue, gives it to both confirm password fields, then calls
 * submitRegistration. Every other outcome shows an error, and registration is not submitted.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class Register2CipherKeyListener implements com.android.volley.Response.Listener {
    final Register2Activity activity;

    Register2CipherKeyListener(
            Register2Activity activity) {
        this.activity = activity;
    }

    public void handleCipherKeyResponse(XmlPullParser response_xml) {

        ResponseResult result = null;
        // Dismissed before parsing so every outcome, error or success, closes the progress dialog.
        activity.dismissProgressDialog();

        result = XmlResponseParser.parseFullResults(response_xml);
        if (result == null) {
            activity.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            if (result.getRows() != null && result.getRows().size() > 0) {
                HashMap<String, String> map = result.getRows().get(0);
                // A missing key yields an empty string, which is still stored and passed to both
                // fields.
                activity.tempValue = map.containsKey("201101") ? map
                        .get("201101") : "";
                activity.confirmLoginPassEdit
                        .setCipherKey(activity.tempValue);
                activity.confirmPayPassEdit
                        .setCipherKey(activity.tempValue);
                Logger.debug(Register2Activity.TAG, "cipherKey received");
                activity.submitRegistration();
            } else {
                String tips = "系统未返回数据";
                activity.showError(tips);
            }
        } else {
            // A non-"0" or empty result code shows the server's reason when present, otherwise
            // generic system-error text.
            String tips = !TextUtils.isEmpty(result.getReason()) ? result
                    .getReason() : "系统错误";
            activity.showError(tips);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Volley hands over an untyped object; the request is expected to deliver an
        // XmlPullParser, and any other type makes this cast throw ClassCastException.
        XmlPullParser xmlPullParser = (XmlPullParser) response;
        handleCipherKeyResponse(xmlPullParser);
    }
}
