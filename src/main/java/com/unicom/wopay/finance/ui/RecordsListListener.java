/*
 * Appends one page of transaction records from the server reply to activity.transactionRecords,
 * and calls refreshTransactionList in every outcome. The rows are read in order. A row with key
 * "201101" sets transactionPageCount. A row with "301101" becomes a FundDetail holding a time,
 * type, amount, status and remark. Rows with neither key are skipped. It follows the same parse
 * and refresh order as RecordsInfoListener but fills more fields for each record.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.finance.model.FundDetail;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RecordsListListener implements Listener {
    final FinanceMammonRecordsActivity activity;

    RecordsListListener(FinanceMammonRecordsActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {
        ResponseResult responseResult = XmlResponseParser.parseFullResults(
                xmlPullParser);
        if (responseResult == null) {
            // A missing result, or a bad code with a reason, shows a toast. Empty rows refresh silently.
            activity.showToast("系统错误.");
            activity.refreshTransactionList();
            return;
        }
        if (TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            String strErrTip = "";
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
                activity.showToast(strErrTip);
            }
            activity.refreshTransactionList();
            return;
        }
        if (responseResult.getRows() == null || responseResult.getRows().size() <= 0) {
            String strErrTip = "";
            if (!responseResult.getResultCode().equals("0")) {
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    strErrTip = responseResult.getReason();
                }
            }
            activity.refreshTransactionList();
            return;
        }
        // Each row is classified by the key it carries. Because of the else-if, a row with both
        // keys only updates the page count.
        for (HashMap<String, String> row : responseResult.getRows()) {
            if (row.containsKey("201101")) {
                // The value must be a decimal integer for Integer.parseInt to succeed.
                activity.transactionPageCount = Integer.parseInt(row.get("201101"));
            } else if (row.containsKey("301101")) {
                FundDetail detail = new FundDetail();
                detail.time = row.get("301101");
                detail.type = row.get("301102");
                detail.amount = row.get("301103");
                detail.status = row.get("301104");
                detail.remark = row.get("301105");
                // Appended after existing rows, so the loaded pages build up until a refresh
                // clears the list.
                activity.transactionRecords.add(detail);
            }
        }
        activity.refreshTransactionList();
    }

    @Override
    public void onResponse(final Object response) {
        handleResponse((XmlPullParser) response);
    }
}
