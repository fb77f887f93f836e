/*
 * Handles the XML reply to the coupon balance request of CouponBarCodeActivity. It parses the
 * reply, hides the loading indicator, and on success stores the balance in the activity, shows or
 * hides the bottom bar, and writes the balance text. A missing or failed reply only produces a
 * toast. On success, a status value of 3 in the first row replaces the balance text with a grey
 * locked notice and sets currentPage to 3, and then onClose is called.
 */
package com.unicom.wopay.coupons.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class CouponBarCodeBalanceResponseListener implements com.android.volley.Response.Listener {
    final CouponBarCodeActivity activity;

    CouponBarCodeBalanceResponseListener(CouponBarCodeActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void parseResponse(XmlPullParser parser) {
        ResponseResult response = XmlResponseParser.parseFullResults(parser);
        activity.hideLoading();
        if (response == null) {
            activity.showToast(activity.getString(R.string.wopay_comm_server_not_responding));
        } else if (!response.getResultCode().equals("0")) {
            String errmsg = activity.getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(response.getReason())) {
                errmsg = response.getReason();
            }
            activity.showToast(errmsg);
        } else {
            // A missing or empty value becomes "0", so the zero checks and formatAmount below
            // always get a non-empty string.
            activity.couponNumber = TextUtils.isEmpty(response.getRows().get(0).get("201108")) ? "0"
                : response.getRows().get(0).get("201108");

            // Both "0" and "0.00" count as no balance and hide the bottom bar, while any other
            // string, such as "0.0", shows it.
            if ("0".equals(activity.couponNumber) || "0.00".equals(activity.couponNumber)) {
                activity.bottomBar.setVisibility(View.GONE);
            } else {
                activity.bottomBar.setVisibility(View.VISIBLE);
            }
            // 设置金额
            activity.balanceText.setText(activity.getResources().getString(R.string.wopay_coupon_barcode_balance) + "\uffe5"
                + AmountFormatter.formatAmount(activity.couponNumber));

            //status=3 e卡已经锁定
            String status = response.getRows().get(0).get("201105");
            // The first row must carry key 201105, because a null status throws here.
            if (status.equals("3")) {
                activity.currentPage = 3;
                String errmsg = "<font color = '#bbbbbb'> 电子券已锁定，请联系客服555-0100</font>";
                activity.balanceText.setText(Html.fromHtml(errmsg));
            }
            // onClose runs only on the success path, after the balance text has reached its final
            // value.
            activity.onClose();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onResponse(Object response) {
        // Volley delivers the reply as Object, so the request must produce an XmlPullParser or
        // this cast throws ClassCastException.
        parseResponse((XmlPullParser) response);
    }
}
