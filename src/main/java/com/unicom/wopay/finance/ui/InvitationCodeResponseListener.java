/*
 * Handles the reply to the invitation-code check, parsed with parseFullResults. On code "0" the
 * entered code is stored on the product and loadValidateCode starts the next step, without calling
 * onClose. A null result or any other code calls onClose and shows an error, preferring the
 * reply's reason over the default busy text.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class InvitationCodeResponseListener implements com.android.volley.Response.Listener {

    final FinanceInvitationCodeActivity activity;

    InvitationCodeResponseListener(FinanceInvitationCodeActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        ResponseResult result = XmlResponseParser.parseFullResults(response);

        if (result == null) {
            activity.onClose();
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
        }
        else if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {
            // The code is read from the field when the reply arrives, so any edit made while
            // waiting is what gets stored.
            activity.product.inviteCode = activity.codeEt.getText().toString();
            activity.loadValidateCode();
        }
        else {
            String errorMsg = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if (!TextUtils.isEmpty(result.getReason())) {
                errorMsg = result.getReason();
            }
            activity.onClose();
            activity.showError(errorMsg);
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }
};
