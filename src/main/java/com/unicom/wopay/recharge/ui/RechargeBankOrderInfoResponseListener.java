/*
 * Handles the order-info reply that comes before SMS verification. It parses the XML and reports a
 * missing reply, a failed result code or an empty row list. Otherwise it stores the first row's
 * order fields in the activity and starts the SMS countdown.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankOrderInfoResponseListener implements com.android.volley.Response.Listener {
    final RechargeBankActivity activity;

    RechargeBankOrderInfoResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleOrderInfoResponse((XmlPullParser) response);
    }

    public void handleOrderInfoResponse(XmlPullParser response) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        // Unlike the other handlers, this one keeps the failure message in a local variable and
        // leaves activity.errorMsg unchanged.
        if (!result.getResultCode().equals("0")) {
            String msg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                msg = result.getReason();
            }

            activity.showErrorTip(msg);
            return;
        }

        if (result.getRows() != null && result.getRows().size() != 0) {
            HashMap<String, String> row = result.getRows().get(0);

            // Fields 201102, 201103 and 201104 give extraField1, orderSerial and payToken, and
            // each missing field becomes an empty string.
            activity.extraField1 = row.containsKey("201102") ? row.get("201102") : "";
            activity.orderSerial = row.containsKey("201103") ? row.get("201103") : "";
            activity.payToken = row.containsKey("201104") ? row.get("201104") : "";
            // Posting countdownRunnable unlocks SMS entry, and a non-empty payToken keeps that
            // field enabled when the countdown ends.
            activity.handler.post(activity.countdownRunnable);
        } else {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
        }
    }
}
