/*
 * Handles a find-password reply. A successful reply's first row supplies the value under key
 * 201101 to requestPassReset. Failures produce a toast or an error tip built from string
 * resources.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class FindPassLoginResponseListener implements Listener {
    final NewSafeFindLoginPassActivity activity;

    FindPassLoginResponseListener(NewSafeFindLoginPassActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xml){
        this.activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(xml);
        if (result == null) {
            // A missing parse result gives a toast here, not the error tip the other find-password
            // listeners use.
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        // Putting the literal first keeps a null result code on the failure branch instead of
        // throwing.
        if ("0".equals(result.getResultCode())) {
            HashMap<String, String> map;
            if (result.getRows() != null && result.getRows().size() != 0) {
                map = (HashMap) result.getRows().get(0);
                // Defaults to empty, so requestPassReset is still called, with an empty string,
                // when the row lacks key 201101.
                String pendingToken = "";
                if (map.containsKey("201101")) {
                    pendingToken = map.get("201101");
                }

                this.activity.requestPassReset(pendingToken);
                return;
            }

            // A success code with no rows only shows a toast, and requestPassReset is not called.
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
        }
        else {
            // The resource text is the fallback, and a non-empty server reason replaces it.
            String errorTip = this.activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                errorTip = result.getReason();
            }

            this.activity.showErrorTip(errorTip);
        }
    }

    @Override
    public void onResponse(Object result) {
        handleResponse((XmlPullParser)result);
    }
}
