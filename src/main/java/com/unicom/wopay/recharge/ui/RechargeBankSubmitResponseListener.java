/*
 * Handles the submit reply. After hiding the loading dialog it parses the XML and toasts when
 * there is no reply. On success it opens the result page with "1"; on failure it sets errorMsg
 * from the server reason or from a generic text.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankSubmitResponseListener implements com.android.volley.Response.Listener {

    final RechargeBankActivity activity;

    RechargeBankSubmitResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSubmitResponse((XmlPullParser) response);
    }

    public void handleSubmitResponse(XmlPullParser response) {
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

                // The result-page flag decides where a failure appears: "0" keeps the user here
                // with a tip, and any other value, null included, opens the result page with "0".
                if ("0".equals(result.getResultPage())) {
                    activity.showErrorTip(activity.errorMsg);
                } else {
                    activity.navigateToResult("0");
                }
            }
        }
    }
}
