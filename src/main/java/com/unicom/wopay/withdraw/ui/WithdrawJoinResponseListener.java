/*
 * Handles the reply to the add-card submission. It hides loading and parses the reply. A null
 * result shows a toast; a non-"0" code stores the server reason, or a generic text, in realNameTip
 * and shows it as the error tip; a "0" code opens WithdrawActivity.
 */
package com.unicom.wopay.withdraw.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class WithdrawJoinResponseListener implements com.android.volley.Response.Listener {
  final WithdrawJoinActivity activity;

  WithdrawJoinResponseListener(WithdrawJoinActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((XmlPullParser) response);
  }

  public void handleResponse(XmlPullParser parser) {

    activity.dismissLoading();
    ResponseResult results = XmlResponseParser.parseFullResults(parser);
    if (results == null) {
      activity.showToast(activity
          .getString(R.string.wopay_comm_server_not_responding));
    } else if (!results.getResultCode().equals("0")) {
      activity.realNameTip = activity
          .getString(R.string.wopay_comm_server_request_error);
      if (!TextUtils.isEmpty(results.getReason())) {
        activity.realNameTip = results.getReason();
      }
      activity.showErrorTip(activity.realNameTip);
    } else {
      // Only the success branch starts a new screen, and this screen is not finished here.
      Intent intent = new Intent();
      intent.setClass(activity, WithdrawActivity.class);
      activity.startActivity(intent);
    }
  }
}
