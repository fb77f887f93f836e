/*
 * Handles the server reply to the reset password submission. After hiding the loading indicator it
 * parses the XML. A null result, or a result code other than "0", shows an error. Code "0" opens
 * PassSettingActivity carrying the new password input's output, a fixed goto target and the cipher
 * key.
 */
package com.unicom.wopay.pay.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class PassSettingResponseListener implements com.android.volley.Response.Listener {
    final ResetPassActivity activity;

    PassSettingResponseListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showError("系统错误.");
        } else {
            if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
                Intent intent = new Intent(activity, PassSettingActivity.class);
                intent.putExtra("paypass", activity.newPassEdit.getOutput4());
                intent.putExtra("goto", "NewSafeAccountActivity");
                // cipherKey holds whatever CipherKeyResponseListener last stored on the activity.
                intent.putExtra("cipherKey", activity.cipherKey);
                activity.startActivity(intent);
            } else {
                // The server's reason is preferred; a generic text covers an empty one.
                String msg = !TextUtils.isEmpty(result.getReason()) ? result.getReason() : "系统错误";
                activity.showError(msg);
            }
        }
    }
}
