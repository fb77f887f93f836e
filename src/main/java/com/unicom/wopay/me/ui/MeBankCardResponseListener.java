package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Picks the bank card screen by whether the successful query returned any rows.
 */
class MeBankCardResponseListener implements Listener {
    final MeMainActivity activity;

    MeBankCardResponseListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();

        ResponseResult resultResponse = XmlResponseParser.parseFullResults(response);
        if (resultResponse == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!(resultResponse.getResultCode().equals("0"))) {
            String msg = activity.getString(R.string.wopay_comm_server_request_error);
            msg = (TextUtils.isEmpty(resultResponse.getReason())) ? msg : resultResponse.getReason();
            // Errors on this screen appear as a toast, not inline.
            activity.showToast(msg);
        } else {
            
            Intent intent = new Intent();
            // Set on every successful reply, before either screen starts.
            MyApplication.authCode = "MeMainActivity";
            // No rows opens BankCardCheckActivity; one or more rows opens BankCardManagerActivity.
            if (resultResponse.getRows() == null || resultResponse.getRows().size() == 0) {
            	intent.setClass(activity, BankCardCheckActivity.class);
            	activity.startActivity(intent);
            } else {
            	intent.setClass(activity, BankCardManagerActivity.class);
            	activity.startActivity(intent);
            }

        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
