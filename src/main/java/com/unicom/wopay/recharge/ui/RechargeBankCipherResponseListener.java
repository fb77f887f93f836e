/*
 * Handles the reply to the cipher-key request, which comes before payment. It parses the XML and
 * reports a missing reply, a nonzero result code or an empty row list. Otherwise it loads the key
 * into the password field and continues according to the contract type.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankCipherResponseListener implements com.android.volley.Response.Listener {
    final RechargeBankActivity activity;

    RechargeBankCipherResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleCipherResponse((XmlPullParser) response);
    }

    public void handleCipherResponse(XmlPullParser response) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        // Any result code other than "0" is a failure; the server's reason replaces the generic
        // message when present.
        if (!result.getResultCode().equals("0")) {
            activity.errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                activity.errorMsg = result.getReason();
            }

            activity.showErrorTip(activity.errorMsg);
            return;
        }

        if (result.getRows() == null || result.getRows().size() == 0) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
            activity.errorMsg = activity.getString(R.string.wopay_comm_server_not_data);
            activity.showErrorTip(activity.errorMsg);
            return;
        }

        HashMap<String, String> row = result.getRows().get(0);
        // Field 201101 of the first row holds the key, and an absent field gives an empty key;
        // bankSerial is read only after the key is set.
        String key = row.containsKey("201101") ? row.get("201101") : "";
        activity.payPasswordEdt.setCipherKey(key);
        activity.bankSerial = activity.payPasswordEdt.getOutput4();
        // Contract type "2" goes to pay confirmation and "3" to submit; any other value ends here
        // with no further request.
        if ("2".equals(activity.contractType)) {
            activity.requestPayConfirm();
        } else if ("3".equals(activity.contractType)) {
            activity.requestSubmit();
        }
    }
}
