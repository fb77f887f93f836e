/*
 * Handles the XML reply to the e-card balance query of ExchangeECardActivity. On success it hides
 * the refresh view, stores the balance, and prefills the amount field with the whole-number
 * balance, capped at 1000. It also shows the whole-number balance in the label. A null reply or a
 * failure code shows a toast and makes the refresh view visible.
 */
package com.unicom.wopay.coupons.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class ExchangeECardResponseListener implements com.android.volley.Response.Listener {
    final ExchangeECardActivity activity;

    ExchangeECardResponseListener(ExchangeECardActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void parseResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        if (response == null) {
            activity.refreshView.setVisibility(View.VISIBLE);
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!response.getResultCode().equals("0")) {
            String errmsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(response.getReason())) {
                errmsg = response.getReason();
            }
            activity.showToast(errmsg);
            activity.refreshView.setVisibility(View.VISIBLE);
        } else {
            activity.refreshView.setVisibility(View.GONE);
            // A missing or empty value becomes "0", so the number parses below get a parsable
            // string.
            activity.balance = TextUtils.isEmpty(response.getRows().get(0).get("201103")) ? "0" : response.getRows().get(0).get("201103");
            // The int cast drops the fraction: "99.99" gives 99 in both the field and the label.
            int balanceInt = (int) (Double.parseDouble(activity.balance));
            // Above 1000 the field is set to exactly 1000 and the cursor is not moved: a balance
            // of 1500.5 puts 1000 in the field while the label shows 1500.
            if (Float.parseFloat(activity.balance) > 1000) {
                activity.moneyEdit.setText("1000");
            } else {
                activity.moneyEdit.setText(balanceInt + "");
                // 将光标定为在数值的后面
                activity.moneyEdit.setSelection(String.valueOf(balanceInt).length());
            }
            activity.balanceView.setText("\uffe5" + balanceInt);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResponse(Object response) {
        parseResponse((XmlPullParser) response);
    }
}
