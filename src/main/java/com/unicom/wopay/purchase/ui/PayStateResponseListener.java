/*
 * Handles the pay-state reply. A success code with rows stores a value from the first row as the
 * activity's currentUrl and calls onOpen to continue; every other outcome stops the loading
 * indicator and shows a toast.
 */
package com.unicom.wopay.purchase.ui;

import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

class PayStateResponseListener implements Listener {
    final PurchaseOrderPayActivity activity;

    PayStateResponseListener(PurchaseOrderPayActivity activity) {
        this.activity = activity;
    }
    public void handleResponse(XmlPullParser response) {
        ResponseResult pr = XmlResponseParser.parseFullResults(response);
        if (pr == null) {
            activity.dismissLoading();
            activity.showToast("服务器异常");
            return;
        }
        // Both 0 and -2100 are treated as success and go on to read the rows.
        if (pr.getResultCode().equals("0") || pr.getResultCode().equals("-2100")) {
            if (pr.getRows() != null && pr.getRows().size() > 0) {
                // The value under 201109 is passed through formatAmount and kept as currentUrl,
                // which the order payment reply later appends as the jsessionid.
                String url = AmountFormatter.formatAmount(pr.getRows().get(0).get("201109"));
                activity.currentUrl = url;
                activity.onOpen();
            } else {
                activity.dismissLoading();
                String tip = "服务器未返回数据.";
                activity.showToast(tip);
            }
        } else {
            activity.dismissLoading();
            String tip;
            // The server's reason is preferred; a generic server-error text is used when it is
            // empty.
            if (!TextUtils.isEmpty(pr.getReason())) {
                tip = pr.getReason();
            } else {
                tip = "服务器异常";
            }
            activity.showToast(tip);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
}
