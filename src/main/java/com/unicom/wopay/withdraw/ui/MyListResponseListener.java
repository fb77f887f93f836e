/*
 * Handles the XML reply that lists the user's bank cards. After hiding the loading indicator it
 * parses the reply. A null result or a non-"0" result code ends in a toast, while success replaces
 * the screen's bankCards and then calls onClose.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

class MyListResponseListener implements com.android.volley.Response.Listener {
  final WithdrawMyListActivity activity;

  MyListResponseListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser) response);
  }

  public void handleResponse(XmlPullParser parser) {
    activity.dismissLoading();

    ResponseResult results = XmlResponseParser.parseFullResults(parser);
    String errorMessage;
    if (results == null) {
      errorMessage = activity
          .getString(R.string.wopay_comm_server_not_responding);
      activity.showToast(errorMessage);
    } else if (!results.getResultCode().equals("0")) {
      errorMessage = activity.getString(R.string.wopay_comm_server_request_error);
      if (!TextUtils.isEmpty(results.getReason())) {
        errorMessage = results.getReason();
      }
      activity.showToast(errorMessage);
    } else {
      // A missing or empty row list becomes a fresh empty bankCards list, so nothing from the
      // previous load remains.
      if (results.getRows() == null || results.getRows().size() == 0) {
        activity.bankCards = new ArrayList<>();
      } else {
        activity.fillCards(results.getRows());
      }
      // Runs on both success branches, only after bankCards has been set.
      activity.onClose();
    }
  }
}
