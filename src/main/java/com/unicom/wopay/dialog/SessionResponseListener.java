/*
 * Handles the session request's reply, where result codes 0 and 1 both count as success. The value
 * under key 201101 of the first row is then passed to owner.loginWithSession. A null result, any
 * other code or an empty row list hides the loading dialog and shows an error.
 */
package com.unicom.wopay.dialog;

import android.text.TextUtils;

import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SessionResponseListener implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;

    SessionResponseListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser response) {
        ResponseResult rs = XmlResponseParser.parseFullResults(response);
        // The null test comes first so getResultCode is never called on a null result; a code of
        // "2", for example, fails here.
        if (rs == null || (!rs.getResultCode().equals("0") && !rs.getResultCode().equals("1"))) {
            owner.dismissLoadingDialog();
            String errorMsg = "服务器异常";
            if (rs != null && !TextUtils.isEmpty(rs.getReason())) {
                errorMsg = rs.getReason();
            }
            owner.showError(errorMsg);
            return;
        }
        if (rs.getRows() != null && rs.getRows().size() > 0) {
            HashMap<String, String> map = rs.getRows().get(0);
            String session = map.get("201101");
            // Only a fixed marker is logged, not the session value.
            Logger.error("session", "session received");
            owner.loginWithSession(session);
        } else {
            owner.dismissLoadingDialog();
            owner.showError("服务器未返回数据.");
        }
    }
}
