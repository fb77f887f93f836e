/*
 * Handles the recharge-card reply queued by BannerAdapter.checkRechargeBinding. A null parse
 * result or a result code other than '0' only shows a toast, preferring the server's reason over
 * the generic string. A '0' reply opens RechargeBankBindedActivity when it lists any rows and
 * RechargeBankCheckActivity when it lists none.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.recharge.ui.RechargeBankBindedActivity;
import com.unicom.wopay.recharge.ui.RechargeBankCheckActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class RechargeBindListener implements Listener{

    final BannerAdapter adapter;

    RechargeBindListener(BannerAdapter adapter){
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
            String msg = adapter.context
                    .getString(R.string.wopay_comm_server_request_error);
            if (!TextUtils.isEmpty(result.getReason()))
                msg = result.getReason();

            adapter.showToast(msg);
            return;

        } else {
            // The row count is the bound-card test: 2 rows open the bound-card screen, and 0 rows
            // open the card-check screen.
            int mCount = result.getRows().size();
            Intent intent = new Intent();
            if (mCount > 0){
                intent.setClass(adapter.context, RechargeBankBindedActivity.class);

            } else {
                intent.setClass(adapter.context, RechargeBankCheckActivity.class);
            }
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the XmlRequest delivers an XmlPullParser.
        handleResponse((XmlPullParser) response);
    }
}
