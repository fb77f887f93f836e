/*
 * Handles the XML reply that gives the user's own account status and balance in
 * TransferCheckActivity. On result code "0" with at least one row, the first row's 201102 value is
 * the status, and its 201105 value is scanned for the balance. The balance is stored in the
 * activity before handleSelfStatus receives the status. Other codes toast the server reason or a
 * generic request error.
 */
package com.unicom.wopay.transfer.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the account status and balance query result
 * 
 */
class TransferCheckFeeResponseListener implements Listener {
    final TransferCheckActivity activity;

    TransferCheckFeeResponseListener(TransferCheckActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        this.activity.dismissProgress();
        ResponseResult result = null;
        result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        if (result.getResultCode().equals("0")) {

            if (result.getRows() == null || result.getRows().size() == 0) {
                this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
                // With no rows, the balance and status are left as they were, and handleSelfStatus
                // is not called.
                return;
            }

            Map<String, String> mapOne = result.getRows().get(0);
            String status = mapOne.get("201102").toString();
            String info = mapOne.get("201105").toString();
            // The 201105 value is a comma-separated list of code:amount pairs, and only code 201
            // sets the balance. For example, "201:35.50,202:0" sets it to 35.5.
            String[] levels = info.split(",");
            for (int i = 0; i < levels.length; i++) {
                // The -1 limit keeps a trailing empty field, so "201:" yields an empty amount,
                // which becomes 0.00 rather than an index error.
                String[] level = levels[i].split(":", -1);
                if ("201".equals(level[0])) {
                    String balance = level[1].toString();
                    if (balance == null || "".equals(balance)) {
                        this.activity.balance = 0.00;
                    } else {
                        this.activity.balance = Double.valueOf(balance);
                    }
                }
            }

            // This call comes after the loop, so the balance it may rely on is already updated.
            this.activity.handleSelfStatus(status);

        } else {
            String errorMessage = this.activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                errorMessage = result.getReason();
            }
            this.activity.showToast(errorMessage);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

}
