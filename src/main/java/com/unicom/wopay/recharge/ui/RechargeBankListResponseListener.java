/*
 * Handles the bank-list reply. After hiding the loading dialog it parses the XML and toasts when
 * there is no reply. On result code "0" it passes the rows to showBankList; on any other code it
 * shows a fixed list-failure tip.
 */
package com.unicom.wopay.recharge.ui;

import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeBankListResponseListener implements com.android.volley.Response.Listener {

    final RechargeBankActivity activity;

    RechargeBankListResponseListener(RechargeBankActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleBankListResponse((XmlPullParser) response);
    }

    public void handleBankListResponse(XmlPullParser response) {
        activity.dismissLoadingDialog();
        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (result.getResultCode().equals("0")){
            // An empty list still reaches showBankList after the toast, and the rows passed on may
            // be null.
            if (result.getRows() == null || result.getRows().size() == 0) {
                activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
            }
            activity.showBankList(result.getRows());
        } else {
            // errorMsg takes the server reason, but the tip shown is always the fixed bank-list
            // failure text.
            activity.errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason())) {
                activity.errorMsg = result.getReason();
            }

            activity.showErrorTip(activity.getString(R.string.wopay_recharge_bank_handler_requestBankListFail));
        }
    }
}
