/*
 * Handles the XML reply of the list screen's refresh request. It hides loading and parses the
 * reply with parseFullResults. A null result shows a server-not-responding toast; a result code
 * other than "0" shows the server's reason or a generic request-error text; only code "0" calls
 * onOpen on the screen.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class MyListRefreshResponseListener implements com.android.volley.Response.Listener {
  final WithdrawMyListActivity activity;

  MyListRefreshResponseListener(WithdrawMyListActivity activity) {
    this.activity = activity;
  }

  /**
   * Volley hands over the reply as an Object; the cast assumes this request delivers an
   * XmlPullParser.
   */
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
      // The server reason replaces the generic message only when it is non-empty, so an empty or
      // null reason keeps the generic text.
      if (!TextUtils.isEmpty(results.getReason())) {
        errorMessage = results.getReason();
      }
      activity.showToast(errorMessage);
    } else {
      activity.onOpen();
    }
  }
}
