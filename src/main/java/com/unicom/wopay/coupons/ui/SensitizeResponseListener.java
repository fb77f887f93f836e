/*
 * Handles the reply to CouponSensitizeActivity's request. Loading is hidden first for every
 * outcome. A result code of "0" opens CouponNormalActivity and finishes the current screen, while
 * a null parse or any other code is reported through showError.
 */
package com.unicom.wopay.coupons.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class SensitizeResponseListener implements com.android.volley.Response.Listener {

    final CouponSensitizeActivity activity;

    SensitizeResponseListener(CouponSensitizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((XmlPullParser) response);
    }

    public void handleResponse(XmlPullParser response) {
        activity.hideLoading();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);
        if (null == responseResult) {
            activity.showError("服务器无响应.");
        } else if (!TextUtils.isEmpty(responseResult.getResultCode())
                && responseResult.getResultCode().equals("0")) {
            Intent intent = new Intent(activity, CouponNormalActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // A default text is used when the reply gives no reason, so showError receives a
            // non-empty message in this branch.
            String msg = "系统错误";
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                msg = responseResult.getReason();
            }
            activity.showError(msg);
        }
    }

}
