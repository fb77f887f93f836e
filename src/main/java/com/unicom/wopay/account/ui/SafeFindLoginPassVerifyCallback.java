/*
 * Volley success listener for the login-password check: it parses the XML reply into a
 * ResponseResult and tells the activity's handler whether to show the security-question layout. A
 * failed or missing result code, no rows, or an empty first row all send 0 (hide). Only a code of
 * "0" whose first row holds at least one field sends 1 (show). A message is toasted for a null
 * result and for a failed code.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPassVerifyCallback implements Listener {
    final SafeFindLoginPassActivity activity;

    SafeFindLoginPassVerifyCallback(SafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void parseResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser
                .parseFullResults(parser);
        if (result == null) {
            activity.showToast("");
            return;
        }
        // Any value other than the exact string "0", including an empty or missing code, counts as
        // failure; the server's reason replaces the default "系统错误" when it is present.
        if ((TextUtils.isEmpty(result.getResultCode()))
                || (!result.getResultCode().equals("0"))) {
            String reason = "系统错误";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.handler.sendEmptyMessage(0);
            activity.showToast(reason);
            return;
        }
        if ((result.getRows() != null)
                && (result.getRows().size() > 0)) {
            HashMap<String, String> record = result.getRows()
                    .get(0);
            // Only the number of fields in the row matters here; none of its values is read.
            if (record.size() > 0) {
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.handler.sendEmptyMessage(0);
            }
        } else {
            String reason = "";
            if (!TextUtils.isEmpty(result.getReason()))
                reason = result.getReason();
            activity.handler.sendEmptyMessage(0);
        }
    }

    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
