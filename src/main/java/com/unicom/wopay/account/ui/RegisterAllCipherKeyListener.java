/*
 * Handles the reply to a cipher-key request for RegisterAllActivity. After hiding the loading
 * indicator it parses the XML. On result code "0" with at least one row, it stores the first row's
 * 201101 value as tempValue, sets it on both confirm password fields, and calls commitRegister.
 * Every other outcome shows an error, and nothing is committed.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class RegisterAllCipherKeyListener implements com.android.volley.Response.Listener {
    final RegisterAllActivity activity;

    RegisterAllCipherKeyListener(
            RegisterAllActivity activity) {
        this.activity = activity;
    }

    public void handleCipherKeyResponse(XmlPullParser response_xml) {

        ResponseResult result = null;
        // Hidden before parsing so success and every failure path both end the loading state.
        activity.hideLoading();

        result = XmlResponseParser.parseFullResults(response_xml);
        if (result == null) {
            activity.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            if (result.getRows() != null && result.getRows().size() > 0) {
                HashMap<String, String> map = result.getRows().get(0);
                // A missing key gives an empty string, which is still stored and set on both
                // fields.
                activity.tempValue = map.containsKey("201101") ? map
                        .get("201101") : "";
                activity.loginPassConfirmEdit
                        .setCipherKey(activity.tempValue);
                activity.payPassConfirmEdit
                        .setCipherKey(activity.tempValue);
                Logger.debug(RegisterAllActivity.TAG, "cipherKey received");
                // Registration is committed only after both confirm fields have been given the
                // key.
                activity.commitRegister();
            } else {
                activity.showError("系统未返回数据");
            }
        } else {
            // A failure code shows the server's reason, or generic system-error text when none is
            // given.
            String tips = !TextUtils.isEmpty(result.getReason()) ? result
                    .getReason() : "系统错误";
            activity.showError(tips);
        }
    }

    @Override
    public void onResponse(Object response) {
        XmlPullParser xmlPullParser = (XmlPullParser) response;
        handleCipherKeyResponse(xmlPullParser);
    }
}
