/*
 * Volley success callback for the bank-list request on the account screen. After hiding the
 * loading indicator, it parses the XML reply. A null result or null rows each give a toast. A
 * failing code toasts the server's reason, or a generic error, through memo. A successful reply
 * stores the row count in errorCount and posts message 3, so AccountHandler opens the matching
 * withdraw screen.
 */
package com.unicom.wopay.wallet.view;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class BankListResponseListener implements com.android.volley.Response.Listener {
    private final WochangeAcountActivity activity;

    BankListResponseListener(WochangeAcountActivity activity) {
        this.activity = activity;
    }

    public void onResponse(XmlPullParser response) {
        this.activity.dismissLoading();
        ResponseResult res = XmlResponseParser.parseFullResults(response);
        if (res == null) {
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (res.getResultCode().equals("0")) {
            if (res.getRows() == null) {
                this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
            } else {
                // An empty row list stores 0, which makes AccountHandler open the bind screen
                // instead of WithdrawActivity.
                this.activity.errorCount = res.getRows().size();
                activity.handler.sendEmptyMessage(3);
            }
        } else {
            this.activity.memo = this.activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(res.getReason())) this.activity.memo = res.getReason();
            this.activity.showToast(this.activity.memo);
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((XmlPullParser) response);
    }
}
