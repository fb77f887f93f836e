/*
 * Success listener for the installment-detail request. It closes the loading indicator, parses the
 * XML into a ResponseResult and passes it to loadInstallmentBills only when the formatted result
 * code is "0". Other results leave the list as it was and show no message.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class XmlResponseListener implements com.android.volley.Response.Listener {

    final CreditRepayListFragment fragment;

    XmlResponseListener(CreditRepayListFragment f) {
        fragment = f;
    }

    public void handleResponse(XmlPullParser response) {
        // 关闭对话框
        fragment.dismissLoading();
        ResponseResult info = XmlResponseParser.parseFullResults(response);
        // A null parse or a non-zero code ends here silently, because loading was already
        // dismissed above.
        if (info == null
                || !AmountFormatter.format(info.getResultCode())
                .equals("0")) {

        } else {
            fragment.loadInstallmentBills(info);
        }

    }

    @Override
    public void onResponse(Object response) {
        // The request hands over an XmlPullParser as a raw Object, hence the cast.
        handleResponse((XmlPullParser) response);
    }
}
