/*
 * Handles the get-bonus reply for FinanceMammonSignAndGetBonusActivity after calling onClose. The
 * XML is read with parseFullResults. A null result or a result code other than "0" opens the
 * failure page, with the server's reason when present and the server-busy text otherwise. Success
 * starts FinanceMammonGetBonusSuccessActivity for a result, sets this activity's result code, and
 * clears submitting.
 */
package com.unicom.wopay.finance.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class GetBonusResponseListener implements Listener {

    final FinanceMammonSignAndGetBonusActivity activity;

    GetBonusResponseListener(FinanceMammonSignAndGetBonusActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(XmlPullParser response) {
        activity.onClose();
        ResponseResult responseResult = XmlResponseParser.parseFullResults(response);

        if (responseResult == null) {
            String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
            activity.openFailedPage(tip);
        } else {
            // An empty or missing code is treated as a failure, the same as any code other than
            // "0".
            if (TextUtils.isEmpty(responseResult.getResultCode())
                    || !responseResult.getResultCode().equals("0")) {
                String tip = activity.getResources().getString(R.string.wopay_finance_server_is_too_busy);
                if (!TextUtils.isEmpty(responseResult.getReason())) {
                    tip = responseResult.getReason();
                }
                
                activity.openFailedPage(tip);
            } else {
            	Intent intent = new Intent(activity, FinanceMammonGetBonusSuccessActivity.class);
                activity.startActivityForResult(intent, 0);
                // 39321 is the result code the caller of this activity receives. It is set after
                // the success screen is started, and no rows in the reply are read.
                activity.setResult(39321);
                activity.submitting = false;
            }
        }
    }

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
}
