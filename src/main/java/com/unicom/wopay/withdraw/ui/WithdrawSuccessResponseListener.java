/*
 * Handles a reply on the withdraw success screen and shows one amount from it. After hiding
 * loading and parsing, failures and an empty row list each end in a toast. On success, field
 * 201105 of the first row is split into comma-separated key:value pairs, and the value of the pair
 * keyed "201" goes into balanceView followed by the yuan text.
 */
package com.unicom.wopay.withdraw.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

class WithdrawSuccessResponseListener implements com.android.volley.Response.Listener {
  final WithdrawSuccessActivity activity;

  WithdrawSuccessResponseListener(WithdrawSuccessActivity activity) {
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
      if (results.getRows() == null || results.getRows().size() == 0) {
        activity.showToast(activity
            .getString(R.string.wopay_comm_server_not_data));
        return;
      }
      String[] aa;

      // 获取余额返回字段处理
      aa = ((String) ((Map) (results.getRows().get(0)))
          .get("201105")).toString().split(",");
      for (int i = 0; i < aa.length; i++) {
        // The -1 limit keeps trailing empty strings, so "201:" yields "201" and "", and bb[1]
        // exists and shows only the yuan text.
        String[] bb = aa[i].split(":", -1);
        // If several pairs carry "201", each one overwrites the view text and the last one wins.
        if ("201".equals(bb[0])) {
          String amount = bb[1].toString();
          activity.balanceView.setText(amount
              + activity.getString(R.string.wopay_comm_yuan));
        }
      }

    }
  }
}
