/*
 * Volley success callback that decides where a scan request on the wallet main screen leads. It
 * calls onClose, parses the reply, and on result code "0" sets the session's AccountInfo flag to
 * "1" if rows came back, or "0" if none did. With rows, ScanActivity opens if hasEmptyAccount
 * holds; otherwise PassSettingActivity opens with goto set to scanactivity. Without rows, a set
 * pay password shows the pending dialog; otherwise the same two-way choice applies.
 */
package com.unicom.wopay.wallet.view;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class ScanCheckListener implements com.android.volley.Response.Listener {
    private final WalletMainActivity activity;

    ScanCheckListener(WalletMainActivity activity) {
        this.activity = activity;
    }

    public void onResponse(XmlPullParser response) {
        activity.onClose();
        ResponseResult res = XmlResponseParser.parseFullResults(response);
        if (res == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else {
            String errorMessage;
            // getResultCode is called without an empty check, so the parse result must carry a
            // code.
            if (!res.getResultCode().equals("0")) {
                errorMessage = activity.getString(R.string.wopay_comm_server_request_error);
                if (!TextUtils.isEmpty(res.getReason())) errorMessage = res.getReason();
                activity.showToast(errorMessage);
            } else {
                AccountInfo account = this.activity.userSession.getAccountInfo();
                // rowFlag mirrors the flag written to the account, so the branches below do not
                // need to read it back.
                int rowFlag = 0;
                if (res.getRows() == null) {
                    account.setFlag("0");
                } else if (res.getRows().size() > 0) {
                    account.setFlag("1");
                    rowFlag = 1;
                } else {
                    account.setFlag("0");
                }
                // The changed account is saved back to userSession before any screen opens.
                this.activity.userSession.setAccountInfo(account);
                Intent intent = new Intent();
                intent.setClass(this.activity, ScanActivity.class);
                if (rowFlag != 0) {
                    if (this.activity.hasEmptyAccount()) {
                        this.activity.startActivity(intent);
                    } else {
                        Intent passIntent = new Intent();
                        passIntent.setClass(this.activity, PassSettingActivity.class);
                        // Both password branches send the same goto value, scanactivity.
                        passIntent.putExtra("goto", "scanactivity");
                        this.activity.startActivity(passIntent);
                    }
                } else if (this.activity.userSession.isPayPassSet()) {
                    this.activity.showPendingDialog();
                } else if (this.activity.hasEmptyAccount()) {
                    this.activity.startActivity(intent);
                } else {
                    Intent passIntent = new Intent();
                    passIntent.setClass(this.activity, PassSettingActivity.class);
                    passIntent.putExtra("goto", "scanactivity");
                    this.activity.startActivity(passIntent);
                }
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        onResponse((XmlPullParser) response);
    }
}
