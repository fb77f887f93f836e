/*
 * Receives a successful transaction-list response and casts it to XmlPullParser. While the
 * fragment is still attached, it hides the loading indicator, parses the full result with
 * XmlResponseParser and passes it to showTransactions. showTransactions then decides between
 * showing rows and reporting an error.
 */
package com.unicom.wopay.creditpay.ui;

import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class TransResponseListener implements com.android.volley.Response.Listener {
	
	final CreditTransListFragment fragment;
	
	TransResponseListener(CreditTransListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}
	
	public void handleResponse(XmlPullParser response) {
		
		if (fragment.getActivity() != null) {
			
			((CreditPayActivity)fragment.getActivity()).hideLoading();
			
			ResponseResult result = XmlResponseParser.parseFullResults(response);
			
			fragment.showTransactions(result);
		}
	}

}
