/*
 * Handles the server reply that carries a cipher key for the find-password flow. On success it
 * stores the key on the activity, hands it to both password fields and submits the password change
 * at once. Every other outcome shows an error tip. onResponse only casts the Volley result to an
 * XmlPullParser and delegates.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class FindPassCipherResponseListener implements Listener {
    final NewSafeFindLoginPassActivity activity;

    FindPassCipherResponseListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml) {
        this.activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            this.activity.showErrorTip("服务器无响应.");
            return;
        }

        // Anything but the exact code "0", including an empty code, counts as failure, and a
        // non-empty server reason replaces the generic text.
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
            map = (HashMap) result.getRows().get(0);
            // Reset to empty first, so a row without key 201101 leaves an empty key rather than
            // one kept from an earlier reply.
            this.activity.pendingCode = "";
            if (map.containsKey("201101")) {
                this.activity.pendingCode = map.get("201101");
            }

            Logger.error("cipher", "cipher key received");
            // Both password fields encrypt their input with the key sent by the server
            this.activity.newPassEdt.setCipherKey(this.activity.pendingCode);
            this.activity.confirmPassEdt.setCipherKey(this.activity.pendingCode);
            // Called only after both fields have had the key set.
            activity.submitPassChange();
            return;
        }

        // The call succeeded but returned no rows, so no key is set and nothing is submitted.
        this.activity.showErrorTip("系统未返回数据");
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
