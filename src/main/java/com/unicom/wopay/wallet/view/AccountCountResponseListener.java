/*
 * Parses the XML reply to the account-count request for WochangeAcountActivity, and closes the
 * loading indicator first on every path. A null parse result toasts the server-not-responding
 * string, and a result code other than "0" toasts an error. On success it stores the row count and
 * posts message 2 to the activity's handler.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class AccountCountResponseListener implements Listener {
    final WochangeAcountActivity activity;

    AccountCountResponseListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        parseAccountCount((XmlPullParser) obj);
    }

    public void parseAccountCount(XmlPullParser xml) {
        activity.dismissLoading();
        ResponseResult results = XmlResponseParser.parseFullResults(xml);
        if (results == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!results.getResultCode().equals("0")) {
            // The generic request-error string is the fallback, and a non-empty server reason
            // replaces it. Whichever wins is kept in activity.memo before it is toasted.
            activity.memo = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(results.getReason())) {
                activity.memo = results.getReason();
            }
            activity.showToast(activity.memo);
        } else {
            // pendingRequests is set to the number of rows returned, so a reply with 3 rows stores
            // 3.
            activity.pendingRequests = results.getRows().size();
            activity.handler.sendEmptyMessage(2);
        }
    }
}
