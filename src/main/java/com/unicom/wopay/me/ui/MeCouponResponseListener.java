package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * After the coupon query, opens CouponMainActivity with a connected flag and a balance.
 */
class MeCouponResponseListener implements Listener {
    final MeMainActivity activity;

    MeCouponResponseListener(MeMainActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();
        // Defaults used when the server gives nothing better: not connected and a balance of
        // "-.-".
        boolean couponConnected = false, bankConnected = false;
        String balance = "-.-", errorMsg = "";

        ResponseResult resultResponse = XmlResponseParser.parseFullResults(response);
        if (resultResponse == null) {
            // A null reply only shows a toast; no screen is opened.
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!(resultResponse.getResultCode().equals("0"))) {
            errorMsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(resultResponse.getReason())) {
                errorMsg = resultResponse.getReason();
            }
            activity.showToast(errorMsg);

            // On a non-zero result code the screen still opens, with conn false and balance "-.-".
            Intent intent = new Intent(activity, CouponMainActivity.class);
            intent.putExtra("conn", couponConnected);
            intent.putExtra("balance", balance);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CouponMainActivity.class);
            couponConnected = resultResponse.getRows().get(0).get("201107").equals("1");
            bankConnected = resultResponse.getRows().get(0).get("201106").equals("1");

            // An empty or missing balance keeps "-.-".
            if (!TextUtils.isEmpty(resultResponse.getRows().get(0).get("201108")))
                balance = resultResponse.getRows().get(0).get("201108");

            // Either flag being "1" marks the account as connected.
            intent.putExtra("conn", couponConnected | bankConnected);
            intent.putExtra("balance", balance);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onResponse(Object response) {
        this.handleResponse((XmlPullParser) response);
    }
}
