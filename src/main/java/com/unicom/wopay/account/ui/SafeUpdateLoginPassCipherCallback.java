/*
 * Volley success listener for the cipher-key request of SafeUpdateLoginPassActivity. On result
 * code "0" with at least one row, it stores the first row's value keyed "201101" in tempValue,
 * logs it under TAG and sets it as the cipher key on oldPassEdt and confirmPassEdt. It then calls
 * submitNewLoginPass, which therefore runs only after the keys are set. A null result, a failed
 * code or no rows end in showErrorTip.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeUpdateLoginPassCipherCallback implements Listener {
    final SafeUpdateLoginPassActivity activity;

    SafeUpdateLoginPassCipherCallback(SafeUpdateLoginPassActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        activity.dismissLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        if (result == null) {
            activity.showErrorTip("服务器无响应.");
            return;
        }
        if ((TextUtils.isEmpty(result.getResultCode())) || (!result.getResultCode().equals("0"))) {
            String reason = "系统错误";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.showErrorTip(reason);
            return;
        }
        if ((result.getRows() != null) && (result.getRows().size() > 0)) {
            HashMap<String, String> record = result.getRows().get(0);
            // The value is reset to empty first, so a reply without the key does not keep an
            // earlier value.
            activity.tempValue = "";
            if (record.containsKey("201101"))
                activity.tempValue = record.get("201101");
            Logger.error(SafeUpdateLoginPassActivity.TAG, "cipherKey=" + activity.tempValue);
            activity.oldPassEdt.setCipherKey(activity.tempValue);
            activity.confirmPassEdt.setCipherKey(activity.tempValue);
            activity.submitNewLoginPass();
            return;
        }
        activity.showErrorTip("系统未返回数据");
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
