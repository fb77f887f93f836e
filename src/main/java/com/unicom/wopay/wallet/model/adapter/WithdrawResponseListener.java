/*
 * Handles the withdraw-account reply queued by BannerAdapter.queryWithdrawAccount and, when the
 * reply carries data, opens WithdrawActivity. Each failure stops with a toast: a null parse
 * result, an empty or non-'0' result code, or an empty row list. Whenever the server gives a
 * reason, it replaces the built-in text.
 */
package com.unicom.wopay.wallet.model.adapter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import org.xmlpull.v1.XmlPullParser;

class WithdrawResponseListener implements Listener{
    final BannerAdapter adapter;

    WithdrawResponseListener(BannerAdapter adapter){
        this.adapter = adapter;
    }
    void handleResponse(XmlPullParser response) {

        ResponseResult result = XmlResponseParser.parseFullResults(response);
        if (result == null) {
            adapter.showToast("服务器有点不给力");
            return;
        }

        // Unlike the other reply handlers, a null or empty result code is caught here before
        // equals is called.
        if (TextUtils.isEmpty(result.getResultCode())
                || !result.getResultCode().equals("0")) {

            String msg = "系统错误";
            if (!TextUtils.isEmpty(result.getReason()))
                msg = result.getReason();

            adapter.showToast(msg);
            return;
        }

        // A null or empty row list is treated as an error too, so the branch below runs only when
        // there is at least one row.
        if (result.getRows() == null || result.getRows().size() <= 0) {
            String msg = "系统未返回数据";
            if (!TextUtils.isEmpty(result.getReason()))
                msg = result.getReason();

            adapter.showToast(msg);
            return;

        } else {

            int mCount = result.getRows().size();
            Intent intent = new Intent();
            if (mCount > 0) {

                intent.setClass(adapter.context, WithdrawActivity.class);

            } else {

                intent.setClass(adapter.context, WithdrawBindActivity.class);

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
