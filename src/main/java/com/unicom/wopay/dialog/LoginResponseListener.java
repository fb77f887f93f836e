/*
 * Turns the server's reply to the session query sent by LoginVerifyDialog into either an error on
 * the dialog or the next login call. Volley hands the reply to onResponse, which passes it to
 * handleResponse, which parses it into a ResponseResult and branches on its result code. The
 * listener keeps no state of its own and only calls back into the owning dialog.
 */
package com.unicom.wopay.dialog;

import android.text.TextUtils;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class LoginResponseListener implements com.android.volley.Response.Listener {

    final LoginVerifyDialog owner;

    LoginResponseListener(LoginVerifyDialog owner) {
        this.owner = owner;
    }

    public void handleResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser.
                parseFullResults(parser);
        if (response == null) {
            owner.hideProgress();
            owner.showError("服务器异常");
            return;
        }
        // Codes "0" and "1" both count as success; any other code shows the server's reason, or a
        // generic message when the reason is empty.
        if (!response.getResultCode().equals("0") &&
                !response.getResultCode().equals("1")) {
            owner.hideProgress();
            String message = "服务器异常";
            if (!TextUtils.isEmpty(response.getReason())) {
                message = response.getReason();
            }
            owner.showError(message);
        } else {
            if(response.getRows() != null && response.getRows().size() > 0) {
                HashMap<String, String> map = response.getRows().get(0);
                // field 201101 carries the session id
                String session = map.get("201101");
                // The progress dialog stays up here because doLogin continues the chain; only the
                // failure branches hide it.
                owner.doLogin(session);
            } else {
                owner.hideProgress();
                String message = "服务器未返回数据.";
                owner.showError(message);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Throws ClassCastException if the request delivers anything other than an XmlPullParser.
        handleResponse((XmlPullParser) response);
    }
}
