/*
 * Handles the server reply to an investment request from the purchase screen. It calls
 * activity.onClose and parses the full XML result. A null result, or a result code other than "0",
 * shows an error. On success it opens FinanceMammonInvestSuccessActivity with an amount and a date
 * taken from the first row.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class InvestSuccessListener implements Listener {
    final FinanceMammonPurchaseActivity activity;

    InvestSuccessListener(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {
        activity.onClose();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);

        if(responseResult == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
            return;
        }

        // An empty or non-"0" code shows the server's reason when it has one, and the busy message
        // otherwise.
        if(TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            String strErrTip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if(!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
            }
            activity.showError(strErrTip);

            return;
        }

        // Expects at least one row. Keys "201101" and "201102" are passed on as the "amount" and
        // "date" extras.
        HashMap<String, String> row = responseResult.getRows().get(0);
        String amount = row.get("201101");
        String date = row.get("201102");
        Intent intent = new Intent(activity, FinanceMammonInvestSuccessActivity.class);
        intent.putExtra("amount", amount);
        intent.putExtra("date", date);
        activity.startActivity(intent);
    }

    @Override
    public void onResponse(final Object response) {
        // Volley delivers the response as an Object. It is cast to XmlPullParser, so the matching
        // request must produce a parser.
        handleResponse((XmlPullParser) response);
    }
}
