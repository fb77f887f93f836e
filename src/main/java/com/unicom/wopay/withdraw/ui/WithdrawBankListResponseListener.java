/*
 * Handles the XML reply that lists the user's bank cards for the withdraw screen. It hides
 * progress, then returns early with a toast on a null result or a non-"0" code, keeping that
 * message in errorMessage. Otherwise it either clears the card selection or hands the rows to
 * loadBankCards, and finally passes the last row to showQueryResult.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads the user's bank cards and the query result. This reply is parsed with
 * parseFilteredResults, which keeps the 201 card rows and the 202 query row, not parseFullResults.
 */
class WithdrawBankListResponseListener implements com.android.volley.Response.Listener {
  final WithdrawActivity activity;

  WithdrawBankListResponseListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser) response);
  }

  public void handleResponse(XmlPullParser parser) {
    // Progress is hidden before any branch, so every outcome, including the early returns, removes
    // it.
    activity.hideProgress();

    ResponseResult results = XmlResponseParser.parseFilteredResults(parser);
    if (results == null) {
      activity.showToast(activity
          .getString(R.string.wopay_comm_server_not_responding));
      return;
    }
    if (!results.getResultCode().equals("0")) {
      activity.errorMessage = activity
          .getString(R.string.wopay_comm_server_request_error);
      if (!TextUtils.isEmpty(results.getReason())) {
        activity.errorMessage = results.getReason();
      }
      activity.showToast(activity.errorMessage);
      return;
    }

    // With no rows the chosen card is wiped: bankCards becomes empty, cardNumber, bankName and
    // bankCode become "", and the bank button loses its text.
    if (results.getRows() == null || results.getRows().size() == 0) {
      activity.bankCards = new ArrayList<>();
      activity.cardNumber = "";
      activity.bankName = "";
      activity.bankCode = "";
      activity.bankNameBtn.setText("");
      // Passing four nulls removes every drawable from the bank button.
      activity.bankNameBtn.setCompoundDrawables(null, null, null, null);
    } else {
      activity.loadBankCards(results.getRows());
    }

    // the last row carries the query result
    if (results.getRows() != null && results.getRows().size() != 0) {
      // With three rows, get(2) is read here; the same full list was also given to loadBankCards
      // above.
      HashMap<String, String> query = (HashMap) results.getRows().get(
          results.getRows().size() - 1);
      activity.showQueryResult(query);
    }
  }
}
