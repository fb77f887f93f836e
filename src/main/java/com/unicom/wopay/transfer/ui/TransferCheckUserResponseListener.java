/*
 * Handles the XML reply to the lookup of the target account in TransferCheckActivity. On result
 * code "0" with at least one row, seven fields of the first row are copied into the activity's
 * target fields, and then updateNextButton is called. Each field falls back to an empty string
 * when its key is absent. Code -10520103 shows the user-not-exist message, and any other code
 * shows the server reason or a generic request error inline.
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
 * Handles destination account validation result
 * 
 */
class TransferCheckUserResponseListener implements Listener {

    final TransferCheckActivity activity;

    TransferCheckUserResponseListener(TransferCheckActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        this.activity.dismissProgress();
        ResponseResult result = null;
        result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        if (result.getResultCode().equals("0")) {

            // With no rows, only a toast is shown, and the target fields keep their current
            // values.
            if (result.getRows() == null || result.getRows().size() == 0) {
                this.activity.showToast(this.activity.getString(R.string.wopay_comm_server_not_data));
                return;
            }

            HashMap<String, String> mapOne = result.getRows().get(0);

            // The containsKey checks turn missing keys into empty strings, so later tests, such as
            // AmountTextWatcher's empty targetUserNumber check, see "" and not null.
            this.activity.targetUserNumber = mapOne.containsKey("201101") ? mapOne
                    .get("201101") : "";
                    this.activity.targetUserName = mapOne.containsKey("201102") ? mapOne
                            .get("201102") : "";
                            this.activity.userStatus = mapOne.containsKey("201103") ? mapOne
                                    .get("201103") : "";
                                    // targetAccount is replaced with the server's value,
                                    // overwriting the spaces-stripped text that
                                    // MobileNumberTextWatcher stored.
                                    this.activity.targetAccount = mapOne.containsKey("201104") ? mapOne
                                            .get("201104") : "";
                                            this.activity.targetAccountBackup = mapOne.containsKey("201105") ? mapOne
                                                    .get("201105") : "";
                                                    this.activity.targetAuth = mapOne.containsKey("201107") ? mapOne
                                                            .get("201107") : "";
                                                            this.activity.registerStatus = mapOne
                                                            .containsKey("201108") ? mapOne
                                                                    .get("201108") : "";
                                                                    // updateNextButton runs only after every field above
                                                                    // is assigned, so it sees the whole lookup result.
                                                                    this.activity.updateNextButton();
        } else {
            // This code is matched before the generic branch, so it gets its own fixed message;
            // errorMessage is not changed on this path.
            if ("-10520103".equals(result.getResultCode())) {
                this.activity.showError(this.activity
                        .getString(R.string.wopay_transfer_inputUserNotExist));
            } else {
                this.activity.errorMessage = this.activity.getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(result.getReason())) {
                    this.activity.errorMessage = result.getReason();
                }
                this.activity.showError(this.activity.errorMessage);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

}
