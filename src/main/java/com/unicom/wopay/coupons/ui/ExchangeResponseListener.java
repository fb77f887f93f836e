/*
 * Handles the server reply to an exchange submission. A result code of "0" stores the returned
 * card fields on the activity and starts the result query by posting queryRunnable. A null parse
 * or any other code hides loading and reports the failure.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.dialog.AlertDialogBuilder;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ExchangeResponseListener implements com.android.volley.Response.Listener {

    private final ExchangeECardActivity activity;

    ExchangeResponseListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // Volley delivers the response as Object, and the cast expects the request to produce an
        // XmlPullParser.
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.hideLoading();
            activity.showToast("服务器无响应.");
        } else if (!TextUtils.isEmpty(result.getResultCode())
                && result.getResultCode().equals("0")) {
            // Reads the first row's 201101, 201102 and 201103 values into cardNo, cardPwd and
            // cardAmount, so a "0" reply must carry at least one row.
            activity.cardNo = (String) ((HashMap) result.getRows().get(0)).get("201101");
            activity.cardPwd = (String) ((HashMap) result.getRows().get(0)).get("201102");
            activity.cardAmount = (String) ((HashMap) result.getRows().get(0)).get("201103");
            // Loading is not hidden here; it stays up while QueryResponseListener polls for the
            // result.
            activity.handler.post(activity.queryRunnable);
        } else {
            activity.hideLoading();
            // With an empty reason no dialog appears, so the user only sees the loading view
            // disappear.
            if (!TextUtils.isEmpty(result.getReason())) {
                String response_msg = result.getReason();
                new AlertDialogBuilder(activity)
                        .setTitle("兑换失败！").setIcon(R.drawable.wopay_coupon_pay_fail)
                        .setMessage(response_msg)
                        .setPositiveButton("知道了", new ExchangeFailDismissListener(this))
                        .buildDialog().show();
            }
        }
    }

}
