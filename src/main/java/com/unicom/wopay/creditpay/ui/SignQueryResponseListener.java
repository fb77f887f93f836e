/*
 * Handles the query response of the first login step and passes a token from it to the fragment's
 * password submission.
 */
package com.unicom.wopay.creditpay.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class SignQueryResponseListener implements com.android.volley.Response.Listener
{
    final CreditSignedLoginFragment owner;
    
    SignQueryResponseListener(CreditSignedLoginFragment fragment)
    {
        owner = fragment;
    }
    
    public void parseResponse(XmlPullParser parser) {
		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(parser);
		// Result codes "0" and "1" both count as success. The first row's field 201101 becomes the
		// token, and loading stays on for the next request.
		if (responseResult.getResultCode().equals("0")
				|| responseResult.getResultCode().equals("1")) {
			List<HashMap<String, String>> rows = responseResult.getRows();
			if (rows != null && rows.size() > 0) {
				HashMap<String, String> row = responseResult.getRows().get(0);
				String token = row.get("201101");
				
				owner.submitPassword(token);
			}else{
				((CreditPayActivity) owner.getActivity()).hideLoading();
			}
			
		} else {
			((CreditPayActivity) owner.getActivity()).hideLoading();
			// Any other code also hides loading and ends the login, and no message is shown to the
			// user.
			if (!TextUtils.isEmpty(responseResult.getReason())) {
				responseResult.getReason();
			}
		}
		
    }

    @Override
    public void onResponse(Object response) {
    	// The response must be an XmlPullParser; any other type makes this cast throw.
    	parseResponse((XmlPullParser) response);
    }
}
