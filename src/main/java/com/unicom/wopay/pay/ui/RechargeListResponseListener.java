/*
 * Handles the XML reply that fills the payment screen's bank list. It hides loading first and then
 * parses the reply. On code "0" it passes the rows to fillBankList, or shows a no-data toast when
 * there are none. Any other code shows the server's reason, or a generic error if none is given,
 * as a toast.
 */
package com.unicom.wopay.pay.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeListResponseListener implements com.android.volley.Response.Listener {
    final PaySettingActivity activity;

    RechargeListResponseListener(PaySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser parser) {
        activity.hideLoading();
        ResponseResult result = XmlResponseParser.parseFullResults(parser);
        // Loading is already hidden at this point, so a null parse ends the request with no
        // message.
        if(result == null) {
            return;
        }
        if(result.getResultCode().equals("0")) {
            if(result.getRows() == null || result.getRows().size() == 0) {
                activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
            } else {
                Logger.debug("kjcz02", "return nums====" + result.getRows().size());
                activity.fillBankList(result.getRows());
            }

        } else {
            String errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
            if(!TextUtils.isEmpty(result.getReason())) {
                errorMsg = result.getReason();
            }
            activity.showToast(errorMsg);
            return;
        }
    }
}
