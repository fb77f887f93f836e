/*
 * Handles the XML reply to a cipher-key request for the password-setting screen. It parses the
 * reply and reports failures as a toast after hiding the loading indicator. On success it hands
 * the key from the first result row to the activity and to both password fields, then sends
 * message 10 to the activity's handler. It reads and writes the activity's package-visible fields
 * directly.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class CipherKeyResponseListener2 implements com.android.volley.Response.Listener {
    final PassSettingActivity activity;

    CipherKeyResponseListener2(PassSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects the request to deliver an XmlPullParser; any other response type throws
        // ClassCastException.
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser parser) {
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        if(result == null) {
            activity.hideLoading();
            Toast.makeText(activity, activity.getString(R.string.wopay_comm_server_request_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only result code "0" counts as success; a non-empty server reason replaces the generic
        // error text.
        if(!result.getResultCode().equals("0")) {
            String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
            if(!TextUtils.isEmpty(result.getReason())) {
                errorMsg = result.getReason();
            }
            activity.hideLoading();
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // With no rows nothing is done, so the key, both fields and the handler are left
            // untouched.
            if(result.getRows() == null || result.getRows().size() == 0) {

            } else {
                HashMap<String, String> map = result
                        .getRows().get(0);
                // A first row without key "201101" still goes on, pushing the default value to the
                // activity and both fields.
                String cipherKey = "";
                if(map.containsKey("201101")) {
                    cipherKey = map.get("201101");
                }
                // The same key goes to the activity and both fields, and ConfirmPassClickListener
                // later compares the two fields' getOutput4 values.
                activity.cipherKey = cipherKey;
                activity.firstPassEdit.setCipherKey(cipherKey);
                activity.secondPassEdit.setCipherKey(cipherKey);
                activity.handler.sendEmptyMessage(10);
            }
        }
    }
}
