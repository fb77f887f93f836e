/*
 * Handles the reply to the verification-code request of ModifyEmail1Activity. The loading view is
 * hidden first; a null result or a code other than "0" then shows an error tip, while code "0"
 * stores the row-0 value under "201101" in activity.codeSerial and posts resendRunnable to the
 * activity's handler.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ModifyEmailCodeResponseHandler implements Response.Listener {
    final ModifyEmail1Activity activity;

    ModifyEmailCodeResponseHandler(ModifyEmail1Activity activity) {
        this.activity = activity;
    }

    public void handleCodeResponse(XmlPullParser stringXml) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(stringXml);
        if (result == null) {
            activity.showErrorTip("系统错误.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            HashMap<String, String> map = result
                    .getRows().get(0);
            activity.codeSerial = map.get("201101");
            // Posting to the handler runs resendRunnable on that handler's thread after this
            // method returns.
            activity.handler.post(activity.resendRunnable);
        } else {
            {
                // The server's reason is preferred; a fixed system-error text is used when it is
                // empty.
                String errMsg = !TextUtils.isEmpty(result.getReason()) ? result
                        .getReason() : "系统错误";
                activity.showErrorTip(errMsg);
            }
        }

    }

    @Override
    public void onResponse(Object response) {
        handleCodeResponse((XmlPullParser) response);
    }
}
