/*
 * Handles the coupon-balance reply queued by BannerAdapter.loadCoupons. Unless the parsed result
 * is null, it ends by opening CouponMainActivity. A failing result code shows the server's reason
 * or a generic message and still opens the screen with conn false and balance '-.-'. A success
 * reads the connection flag and the balance from the first row.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class CouponBalanceListener implements Listener{

    final BannerAdapter adapter;
    /**
     * Starts false, and loadCoupons builds a new listener for every request, so a failed reply
     * reports isDZJAccount as false.
     */
    private boolean dzjAccount;

    CouponBalanceListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    void handleResponse(XmlPullParser response) {


        ResponseResult result = XmlResponseParser.parseFullResults(response);

        if (result == null) {
            adapter.showToast(adapter.context
                    .getString(R.string.wopay_comm_server_not_responding));
            return;
        }

        if (!result.getResultCode().equals("0")) {

            if("MKM01002".equals(result.getResultCode())) dzjAccount = false;

            String msg = adapter.context
                    .getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason()))
                msg = result.getReason();

            adapter.showToast(msg);

            Intent intent = new Intent(adapter.context, CouponMainActivity.class);
            intent.putExtra("conn", false);
            intent.putExtra("isDZJAccount", dzjAccount);
            intent.putExtra("balance", "-.-");
            adapter.context.startActivity(intent);

            return;

        } else {
            Intent intent = new Intent(adapter.context, CouponMainActivity.class);
            dzjAccount = true;
            // Expects at least one row with column 201106 present: '1' means conn is true and
            // anything else means false. An empty 201108 balance shows as '-.-'. For example, a
            // row {201106: '1', 201108: '12.50'} opens the screen connected, with balance 12.50.
            boolean mConn = result.getRows().get(0).get(
                    "201106").equals("1");
            String mBalance = TextUtils
                    .isEmpty(result.getRows().get(0).get(
                            "201108")) ? "-.-" : result.getRows().get(0).get(
                    "201108");

            intent.putExtra("conn", mConn);
            intent.putExtra("balance", mBalance);
            intent.putExtra("isDZJAccount", dzjAccount);
            adapter.context.startActivity(intent);
            return;
        }
    }

    @Override
    public void onResponse(Object response) {
        // The request has to deliver an XmlPullParser; anything else fails this cast.
        handleResponse((XmlPullParser) response);
    }
}
