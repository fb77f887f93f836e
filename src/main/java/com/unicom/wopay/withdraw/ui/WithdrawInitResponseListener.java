/*
 * Decides which page the withdraw screen shows after its initial request. Result code "0" shows
 * result page "1". Any other code stores the server reason, or a generic text, in errorMessage.
 * That message is then shown inline when the reply's result page is "0"; otherwise the screen
 * switches to result page "0".
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class WithdrawInitResponseListener implements com.android.volley.Response.Listener {
  final WithdrawActivity activity;

  WithdrawInitResponseListener(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser) response);
  }

  public void handleResponse(XmlPullParser parser) {

    activity.hideProgress();

    // On a null result only a toast appears and no result page is chosen.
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

      // Example: code "5" with result page "0" keeps the current page and shows the message. Code
      // "5" with result page "1", or with no result page, goes to page "0".
      if ("0".equals(results.getResultPage())) {
        activity.showError(activity.errorMessage);
        return;
      }
      activity.showResultPage("0");
      return;
    }

    activity.showResultPage("1");
  }
}
