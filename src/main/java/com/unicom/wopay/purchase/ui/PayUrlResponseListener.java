/*
 * Handles the pay-URL reply. Result code 0 or 1 with rows passes the first row's address to
 * submitPay; every other outcome stops the loading indicator.
 */
package com.unicom.wopay.purchase.ui;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class PayUrlResponseListener implements Listener {
    final PurchaseOrderPayActivity activity;

    PayUrlResponseListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    public void handleResponse(XmlPullParser response) {
        ResponseResult pr = XmlResponseParser.parseFullResults(response);
        // An unparseable reply only stops the loading indicator and shows no message.
        if (pr == null) {
            activity.dismissLoading();
            return;
        }
        // Codes 0 and 1 both lead on to payment, and on that path the loading indicator is not
        // dismissed here.
        if (pr.getResultCode().equals("0") || pr.getResultCode().equals("1")) {
            if (pr.getRows() != null && pr.getRows().size() > 0) {
                // The address is null if the row lacks key 201101; it is passed on unchanged.
                String payUrl = pr.getRows().get(0).get("201101");
                activity.submitPay(payUrl);
            } else {
                activity.dismissLoading();
            }
        } else {
            String tip = "";
            if (!TextUtils.isEmpty(pr.getReason())) {
                tip = pr.getReason();
            }
            activity.dismissLoading();
            // A failure without a reason closes the loading indicator silently.
            if (!TextUtils.isEmpty(tip)) {
                activity.showToast(tip);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
