/*
 * Volley success callback for the card list request. It casts the response to an XmlPullParser,
 * parses it with XmlResponseParser and routes the outcome to the activity. A null parse shows a
 * no-response toast, a result code other than "0" shows an error tip, and an empty row list shows
 * a no-data toast. Only a result that has rows reaches showBankCards.
 */
package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Declared against the raw Response.Listener type, so onResponse receives an Object and the cast
 * depends on the request delivering an XmlPullParser.
 */
class BankCardManagerResponseListener implements com.android.volley.Response.Listener {
    final BankCardManagerActivity activity;

    BankCardManagerResponseListener(BankCardManagerActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser responseXml) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(responseXml);
        if (result == null) {
            activity.showToast(activity
                    .getString(R.string.wopay_comm_server_not_responding));
        } else {
            // Any code other than "0" counts as failure. The server's reason replaces the generic
            // text only when non-empty, and the method returns before rows are read.
            if (!result.getResultCode().equals("0")) {
                String tips = activity
                        .getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                    tips = result.getReason();
                }
                activity.showErrorTip(tips);
                return;
            }
            // A null row list and an empty one are treated alike.
            if (result.getRows() == null || result.getRows().size() == 0) {
                activity.showToast(activity
                        .getString(R.string.wopay_comm_server_not_data));
                return;
            }
            activity.showBankCards(result.getRows());
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser)response);
    }
}
