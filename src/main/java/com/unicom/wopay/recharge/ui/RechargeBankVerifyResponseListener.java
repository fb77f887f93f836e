/*
 * Handles the verify reply the same way as the submit reply. It toasts when there is no reply and
 * opens the result page with "1" on success. On failure it sets errorMsg from the reason or a
 * generic text.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankVerifyResponseListener implements com.android.volley.Response.Listener {
    final RechargeBankActivity activity;

    RechargeBankVerifyResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleVerifyResponse((XmlPullParser) response);
    }

    public void handleVerifyResponse(XmlPullParser response) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (result.getResultCode().equals("0")) {
                activity.navigateToResult("1");
            } else {
                activity.errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                    activity.errorMsg = result.getReason();
                }

                // With a result page of "0" the error stays on this screen as a tip; any other
                // value, null included, sends the user to the result page marked "0".
                if ("0".equals(result.getResultPage())) {
                    activity.showErrorTip(activity.errorMsg);
                } else {
                    activity.navigateToResult("0");
                }
            }
        }
    }
}
