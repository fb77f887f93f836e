/*
 * Handles the bank-card query response for LifeMainActivity and routes to the matching recharge
 * screen. onResponse casts the Volley result to an XmlPullParser for handleResponse, which hides
 * the progress dialog and parses the result. A null result or a non-"0" code ends in a toast.
 * Success opens RechargeBankBindedActivity when rows exist and RechargeBankCheckActivity when
 * there are none.
 */
package com.unicom.wopay.life.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeBankCheckActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取自己绑定的银行卡信息
 */
class RechargeBankResponseListener implements com.android.volley.Response.Listener {

    final LifeMainActivity activity;

    RechargeBankResponseListener(LifeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleResponse((XmlPullParser) object);
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        if (responseResult == null) {
            // Unlike the withdraw listener, these messages come from string resources rather than
            // literals.
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!responseResult.getResultCode().equals("0")) {
            // A non-empty server reason replaces the generic request-error string.
            String msg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                msg = responseResult.getReason();
            }
            activity.showToast(msg);
        } else {
            int resultSize = responseResult.getRows().size();
            Intent intent = new Intent();

            // LifeMainActivity's class name goes into the static MyApplication.mobile for either
            // target. For example, 1 row opens RechargeBankBindedActivity and 0 rows open
            // RechargeBankCheckActivity.
            MyApplication.mobile = LifeMainActivity.class.getName();
            if (resultSize > 0) {
                intent.setClass(activity, RechargeBankBindedActivity.class);
            } else {
                intent.setClass(activity, RechargeBankCheckActivity.class);
            }
            activity.startActivity(intent);

        }
    }

}
