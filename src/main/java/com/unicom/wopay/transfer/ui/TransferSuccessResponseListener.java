/*
 * Handles the XML balance reply for TransferSuccessActivity and shows the balance as text. On
 * result code "0" with at least one row, the first row's 201105 value is split into
 * comma-separated code:amount pairs. The amount of the pair with code 201 is shown with the
 * currency unit string appended. Other codes toast the server reason or a generic request error.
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
 * Handles the balance query result
 * 
 */
class TransferSuccessResponseListener implements Listener {

    final TransferSuccessActivity activity;

    TransferSuccessResponseListener(TransferSuccessActivity activity) {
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
            // With no rows, balanceText keeps whatever it already showed.
            if (result.getRows() == null || result.getRows().size() == 0) {
                this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
                return;
            }

            Map<String, String> mapOne = result.getRows().get(0);
            String info = mapOne.get("201105").toString();
            String[] levels = info.split(",");
            for (int i = 0; i < levels.length; i++) {
                // The amount is shown as received, not parsed as a number: "201:12.30" displays
                // 12.30 plus the unit, and "201:" displays the unit alone.
                String[] level = levels[i].split(":", -1);
                // If several pairs carry code 201, the last one is the one left on screen.
                if ("201".equals(level[0])) {
                    String balance = level[1].toString();
                    this.activity.balanceText.setText(balance
                            + this.activity.getString(R.string.wopay_comm_yuan));

                }
            }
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
