/*
 * Handles the SMS verification reply. After hiding the loading dialog it parses the XML and toasts
 * when there is no reply. On success it clears the tip and refreshes the submit state; otherwise
 * it records the error and shows it.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankSmsResponseListener implements com.android.volley.Response.Listener {

    final RechargeBankActivity activity;

    RechargeBankSmsResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleSmsResponse((XmlPullParser) response);
    }

    public void handleSmsResponse(XmlPullParser response) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null){
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else {
            if (result.getResultCode().equals("0")) {

                // Success returns early, so pendingError keeps whatever value it held before.
                activity.showErrorTip("");
                activity.updateSubmitState();
                return;
            }

            // While pendingError is non-empty, the amount watcher no longer clears the tip on each
            // edit.
            activity.pendingError = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())){
                activity.pendingError = result.getReason();
            }
            activity.showErrorTip(activity.pendingError);
        }
    }
}
