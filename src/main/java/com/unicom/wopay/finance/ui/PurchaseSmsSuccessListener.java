/*
 * Handles the reply to a purchase SMS-code request. After onClose and a full parse, a null result
 * or a non-"0" code shows the server's reason or the busy message. On success it shows a notice
 * with the card's phone number masked by MoneyFormat.maskPhone, then posts countDownRunnable to
 * the activity's handler.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class PurchaseSmsSuccessListener implements Listener {
    final FinanceMammonPurchaseActivity activity;

    PurchaseSmsSuccessListener(FinanceMammonPurchaseActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser xmlPullParser) {
        activity.onClose();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);

        if(responseResult == null) {
            activity.showError(activity.getResources().getString(R.string.wopay_finance_server_is_too_busy));
            return;
        }

        if(TextUtils.isEmpty(responseResult.getResultCode()) || !responseResult.getResultCode().equals("0")) {
            String strErrTip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            if(!TextUtils.isEmpty(responseResult.getReason())) {
                strErrTip = responseResult.getReason();
            }
            activity.showError(strErrTip);

            return;
        }

        // Needs selectedBank to be non-null. showError serves here to display the sent notice, not
        // an error.
        activity.showError("验证码已发送至" + MoneyFormat.maskPhone(activity.selectedBank.phone));
        // Posting defers the countdown start to the handler's thread instead of running it inline.
        activity.handler.post(activity.countDownRunnable);
    }

    @Override
    public void onResponse(final Object response) {
        handleResponse((XmlPullParser) response);
    }
}
