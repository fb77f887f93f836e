/*
 * Handles the XML reply that carries the fee and count values for a withdrawal. After hiding
 * progress it parses the reply in full and stops on a null result or a non-"0" code. It reports a
 * reason other than "ok" in the error line, then passes three fields of the first row to
 * updateFeeAndTimes.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class WithdrawDetailResponseListener implements com.android.volley.Response.Listener {
  final WithdrawActivity activity;

  WithdrawDetailResponseListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser) response);
  }

  public void handleResponse(XmlPullParser parser) {

    activity.hideProgress();

    ResponseResult results = XmlResponseParser.parseFullResults(parser);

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

      // Unlike the null case, this failure goes to the screen's error line rather than a toast.
      activity.showError(activity.errorMessage);
      return;
    }

    // This check does not return: a success code with reason "limit" shows "limit" and still goes
    // on to update the values.
    if (!"ok".equals(results.getReason())) {
      activity.showError(results.getReason());
    }

    if (results.getRows() == null || results.getRows().size() == 0) {
      activity.showToast(activity
          .getString(R.string.wopay_comm_server_not_data));
      return;
    }

    // Keys 201101, 201102 and 201103 of the first row become fee, freeTimes and times in that
    // order; any later rows are ignored.
    String fee = results.getRows().get(0)
        .get("201101");
    String freeTimes = results.getRows()
        .get(0).get("201102");
    String times = results.getRows().get(0)
        .get("201103");

    activity.updateFeeAndTimes(fee, freeTimes, times);
  }
}
