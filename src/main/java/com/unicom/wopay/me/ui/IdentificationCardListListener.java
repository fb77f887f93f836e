package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the bank list reply. Only result code "0" with at least one row passes the rows to
 * loadBankList.
 */
class IdentificationCardListListener implements Listener {
    final IdentificationActivity activity;

    IdentificationCardListListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        // Hidden before parsing, so every branch clears the loading indicator.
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
            // A missing or empty row list shows a toast and leaves the current bank list as it is.
            if (resultResponse.getRows() == null || resultResponse.getRows().size() == 0) {
                activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
                return;
            }
            activity.loadBankList(resultResponse.getRows());
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
