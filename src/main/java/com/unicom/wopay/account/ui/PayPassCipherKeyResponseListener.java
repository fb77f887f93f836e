/*
 * Handles the reply to a cipher key request and, on success, starts the pay password change
 * itself. The first row's value is stored in the activity's tempValue and set as the cipher key on
 * the old and confirm password fields. Only then is submitPayPassChange called, so the change
 * request follows the key's arrival. Null results, empty rows and non-"0" codes show an error tip
 * and stop the chain.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class PayPassCipherKeyResponseListener implements Listener {
    final SafeUpdatePayPassActivity activity;

    PayPassCipherKeyResponseListener(SafeUpdatePayPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser parser) {
        activity.dismissLoading();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
        // A null parse ends the chain with an error tip, and no change request is sent.
        if (responseResult == null) {
            activity.showErrorTip("服务器无响应.");
            return;
        }

        String resultCode = responseResult.getResultCode();
        if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0")) {
            if (responseResult.getRows() != null && responseResult.getRows().size() > 0) {
                HashMap<String, String> row = responseResult.getRows().get(0);
                // The key is kept on the activity as well as handed to the fields, and it defaults
                // to an empty string when absent.
                activity.tempValue = row.containsKey("201101") ? row.get("201101") : "";

                // Both fields get the key before submitPayPassChange runs, which is why the submit
                // call comes last.
                activity.oldPassEdt.setCipherKey(activity.tempValue);
                activity.confirmPassEdt.setCipherKey(activity.tempValue);

                activity.submitPayPassChange();
            } else {
                activity.showErrorTip("系统未返回数据");
            }
        } else {
            // A non-"0" code shows the server's reason in the error tip, or the generic text when
            // none is given.
            String reason;
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                reason = responseResult.getReason();
            } else {
                reason = "系统错误";
            }
            activity.showErrorTip(reason);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
