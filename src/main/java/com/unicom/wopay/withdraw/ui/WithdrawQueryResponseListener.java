/*
 * Handles the reply that comes back before a withdrawal is submitted. After hiding progress and
 * parsing, a null result gives a toast. A non-"0" code or an empty row list puts a message in
 * errorMessage and the error line. Success copies key 201101 of the first row into cipherKey and
 * then calls submitWithdraw.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class WithdrawQueryResponseListener implements com.android.volley.Response.Listener {
  final WithdrawActivity activity;

  WithdrawQueryResponseListener(WithdrawActivity activity) {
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
      activity.showError(activity.errorMessage);
      return;
    }

    // An empty reply is reported twice, as a toast and in the error line, both with the no-data
    // text.
    if (results.getRows() == null || results.getRows().size() == 0) {
      activity.showToast(activity
          .getString(R.string.wopay_comm_server_not_data));
      activity.errorMessage = activity
          .getString(R.string.wopay_comm_server_not_data);
      activity.showError(activity.errorMessage);
      return;
    }
    HashMap<String, String> map = (HashMap) results.getRows().get(0);
    // cipherKey becomes "" when the key is absent, and it is always set before submitWithdraw is
    // called.
    activity.cipherKey = map.containsKey("201101") ? map.get("201101")
        : "";
    activity.submitWithdraw();
  }
}
