/*
 * Handles the XML reply to TransferActivity's key request and, on success, goes straight on to the
 * transfer. handleResponse parses the reply into a ResponseResult, and a null result or any code
 * other than "0" ends the flow with a message. With code "0" and at least one row, the first row's
 * value under key 201101 becomes the password field's cipher key. The password output is then
 * stored in payPassword and doTransfer is called.
 */
package com.unicom.wopay.transfer.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Gets key from server
 * 
 */
class TransferActivityKeyResponseListener implements Listener {

    final TransferActivity activity;

    TransferActivityKeyResponseListener(TransferActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        this.activity.dismissProgress();
        ResponseResult result = null;
        result = XmlResponseParser.parseFullResults(response);
        // A null parse result gets only a toast; errorMessage and the inline error are left as
        // they were.
        if (result == null) {
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        if (result.getResultCode().equals("0")) {
            // A success with no rows counts as a failure: the no-data text goes to a toast and the
            // inline error, and doTransfer is not reached.
            if (result.getRows() == null || result.getRows().size() == 0) {
                this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
                this.activity.errorMessage = this.activity.getString(R.string.wopay_comm_server_not_data);
                this.activity.showError(this.activity.errorMessage);
                return;
            }

            HashMap<String, String> mapOne = result.getRows().get(0);

            String key = "";
            // If the key is absent, an empty string rather than null is passed to setCipherKey.
            if (mapOne.containsKey("201101")) {
                key = mapOne.get("201101");
            }
            // setCipherKey is called before getOutput4, so the password is read only after this
            // reply's key is in place.
            this.activity.passwordEdit.setCipherKey(key);
            this.activity.payPassword = this.activity.passwordEdit.getOutput4();
            this.activity.doTransfer();
        } else {
            this.activity.errorMessage = this.activity.getString(R.string.wopay_comm_server_request_error);
            // A non-empty server reason replaces the generic request-error text.
            if (!TextUtils.isEmpty(result.getReason())) {
                this.activity.errorMessage = result.getReason();
            }
            this.activity.showError(this.activity.errorMessage);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

}
