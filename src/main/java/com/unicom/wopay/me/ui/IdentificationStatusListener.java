package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the status reply. A first-row flag of "1" continues to submitIdentification. Any other
 * value shows field "201102" as the error.
 */
class IdentificationStatusListener implements Listener {
    final IdentificationActivity activity;

    IdentificationStatusListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        // Hidden first, so every branch clears the loading indicator.
        activity.hideLoading();
        ResponseResult resultResponse = XmlResponseParser.parseFullResults(response);
        if (resultResponse == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!(resultResponse.getResultCode().equals("0"))) {
            String msg = activity.getString(R.string.wopay_comm_server_request_error);
            // A non-empty server reason replaces the generic error text.
            msg = (TextUtils.isEmpty(resultResponse.getReason())) ? msg : resultResponse.getReason();
            activity.showError(msg);
        } else {
            if (resultResponse.getRows() == null || resultResponse.getRows().size() == 0) {
                activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
                return;
            }

            String identificationFlag = resultResponse.getRows().get(0).get("201101");
            // A missing flag is treated like any value other than "1".
            if ("1".equals(identificationFlag)) {
                activity.submitIdentification();
            } else {
                String msg = resultResponse.getRows().get(0).get("201102");
                activity.showError(msg);
            }

        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
