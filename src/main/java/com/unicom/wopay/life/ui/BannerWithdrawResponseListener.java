/*
 * Handles an XML response for BannerWebViewActivity and routes the user to a withdraw screen.
 * onResponse casts the raw Volley result to an XmlPullParser and passes it to handleResponse.
 * handleResponse hides the progress dialog and parses the full result. Every failure case ends in
 * a toast. On success it opens WithdrawActivity when the result has rows and WithdrawBindActivity
 * when the row list is empty.
 */
package com.unicom.wopay.life.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import org.xmlpull.v1.XmlPullParser;

class BannerWithdrawResponseListener implements com.android.volley.Response.Listener {

    final BannerWebViewActivity activity;

    BannerWithdrawResponseListener(BannerWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        // The cast throws ClassCastException if the request delivers anything other than an
        // XmlPullParser.
        handleResponse((XmlPullParser) object);
    }

    public void handleResponse(XmlPullParser response) {
        activity.dismissProgressDialog();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        // A null parse result, and a missing or non-"0" result code, both end in a toast. A
        // non-empty server reason replaces the fixed fallback text.
        if (responseResult == null) {
            activity.showToast("系统错误");
        } else if (TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            String msg = "系统错误";
            if (!TextUtils.isEmpty(responseResult.getReason())) {
                msg = responseResult.getReason();
            }

            activity.showToast(msg);

        } else {
            Logger.error(BannerWebViewActivity.TAG, "return :::" + responseResult.getRows());
            // A success result with no row list gets its own fallback text, which a non-empty
            // reason again overrides.
            if (responseResult.getRows() == null) {
                String msg = "系统未返回数据";
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    msg = responseResult.getReason();
                }

                activity.showToast(msg);
            } else {
                int resultSize = responseResult.getRows().size();
                Intent intent = new Intent();

                // The wallet class name goes into MyApplication.balance whichever screen opens.
                // For example, 2 rows open WithdrawActivity and 0 rows open WithdrawBindActivity.
                MyApplication.balance = WalletMainActivity.class.getName();
                if (resultSize > 0) {
                    intent.setClass(activity, WithdrawActivity.class);
                } else {
                    intent.setClass(activity, WithdrawBindActivity.class);
                }
                activity.startActivity(intent);
            }


        }
    }

}
