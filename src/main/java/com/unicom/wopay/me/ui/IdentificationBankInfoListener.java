package com.unicom.wopay.me.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles the identification reply. Only result code "0" with at least one row updates the saved
 * account info and navigates on.
 */
class IdentificationBankInfoListener implements Listener {
    final IdentificationActivity activity;

    IdentificationBankInfoListener(IdentificationActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        // Hidden first, so every branch, including the early return, clears the loading indicator.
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
            // 保存个人信息
            if (resultResponse.getRows() == null || resultResponse.getRows().size() == 0) {
                // With no rows, account info is not changed and navigation does not happen.
                activity.showToast(activity.getString(R.string.wopay_comm_server_not_data));
                return;
            }

            HashMap<String, String> aResult = resultResponse.getRows().get(0);
            // Missing keys fall back to "", so the setters below never get null for an absent
            // field.
            String userId = aResult.containsKey("201102") ? aResult.get("201102") : "";
            String mobile = aResult.containsKey("201107") ? aResult.get("201107") : "";

            AccountInfo userInfo = activity.sessionManager.getAccountInfo();
            userInfo.setMobile(mobile);
            userInfo.setRealName(userId);
            userInfo.setRealNameState("1");
            // The ID number comes from the activity field, not from the reply.
            userInfo.setIdNumber(activity.idNumber);
            activity.sessionManager.setAccountInfo(userInfo);

            // Runs only after the account info has been saved.
            activity.navigateAfterSuccess();
        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
