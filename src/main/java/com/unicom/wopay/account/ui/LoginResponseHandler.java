/*
 * First step of login: the XML reply is parsed and, on result code "0" or "1" with at least one
 * row, the row-0 value under key "201101" is passed to activity.loginWithCode, which carries the
 * flow on. Every other outcome dismisses the loading dialog and shows an error tip.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class LoginResponseHandler implements Response.Listener {
    final LoginActivity activity;

    LoginResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResponse(XmlPullParser stringXml) {
        ResponseResult result = XmlResponseParser.parseFullResults(stringXml);
        // Both "0" and "1" count as success; any other code shows the server's reason, or a fixed
        // fallback text when the reason is empty.
        if (result.getResultCode().equals("0")
                || result.getResultCode().equals("1")) {
            String code = "";
            if ((result.getRows() != null) && (result.getRows().size() > 0)) {
                HashMap<String, String> rowData = (HashMap) result.getRows().get(0);
                // The value may be null if row 0 has no "201101" key; it is passed on as it is.
                code = rowData.get("201101");
                activity.loginWithCode(code);
            } else {
                activity.dismissLoadingDialog();
                activity.showErrorTip("服务器未返回数据.");
            }
        } else {
            activity.dismissLoadingDialog();
            String errMsg = !TextUtils.isEmpty(result.getReason()) ? result
                    .getReason() : "服务器异常";
            activity.showErrorTip(errMsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleLoginResponse((XmlPullParser) response);
    }
}
