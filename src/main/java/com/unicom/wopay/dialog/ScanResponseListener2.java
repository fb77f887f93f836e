/*
 * Decides which screen follows the reply. After the loading dialog is hidden, a null or non-zero
 * result shows a toast. Otherwise the presence of rows is recorded on the stored AccountInfo as
 * hasRecords "1" or "0", and ScanActivity or PassSettingActivity (with goto set to scanactivity)
 * is started.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class ScanResponseListener2 implements com.android.volley.Response.Listener<XmlPullParser> {
    final LoginDialog owner;

    ScanResponseListener2(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(XmlPullParser dataObject) {
        parseResponse(dataObject);
    }

    public void parseResponse(XmlPullParser data) {
        owner.dismissLoadingDialog();
        ResponseResult rs = XmlResponseParser.parseFullResults(data);
        if (rs == null) {
            owner.showToast(owner.context.getString(R.string.wopay_comm_server_not_responding));
            return;
        }
        // A non-empty server reason replaces the string resource message.
        if (!rs.getResultCode().equals("0")) {
            String errorMsg = owner.context.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(rs.getReason())) {
                errorMsg = rs.getReason();
            }
            owner.showToast(errorMsg);
            return;
        } else {
            boolean isHas = false;
            // A null row list and an empty one are handled alike, both recording "0".
            if (rs.getRows() == null) {
                // 没有
                owner.prefs2.getAccountInfo().setHasRecords("0");
                isHas = false;
            } else if (rs.getRows().size() > 0) {
                // 有
                isHas = true;
                owner.prefs2.getAccountInfo().setHasRecords("1");
            } else {
                // 没有
                owner.prefs2.getAccountInfo().setHasRecords("0");
                isHas = false;
            }

            // Built up front and reused by three of the branches below.
            Intent i = new Intent(owner.context, ScanActivity.class);
            // With records, or without records while password-free is off, ScanActivity opens only
            // when isSessionEmpty is true, and PassSettingActivity opens otherwise. Without
            // records and with password-free on, ScanActivity opens directly.
            if (isHas) {
                if (owner.isSessionEmpty()) {
                    owner.context.startActivity(i);
                } else {
                    Intent intent = new Intent(owner.context, PassSettingActivity.class);
                    intent.putExtra("goto", "scanactivity");
                    owner.context.startActivity(intent);
                }
            } else {
                if (!owner.prefs2.isPasswordFreeEnabled()) {
                    if (owner.isSessionEmpty()) {
                        owner.context.startActivity(i);
                    } else {
                        Intent intent = new Intent(owner.context, PassSettingActivity.class);
                        intent.putExtra("goto", "scanactivity");
                        owner.context.startActivity(intent);
                    }
                } else {
                    owner.context.startActivity(i);
                }
            }
        }
    }
}
