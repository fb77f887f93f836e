/*
 * Volley listener for list queries. It casts the response to an XmlPullParser, hides the loading
 * view, parses the full result and hands it to a CreditDataCallback. Nothing happens when the
 * callback is null.
 */
package com.unicom.wopay.creditpay.ui;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

/**
 * 列表项的回调
 */
public class CreditListResponseListener implements Listener {
	/**
     * 列表数据回调
     */
	CreditDataCallback listener;

	public CreditListResponseListener(CreditDataCallback listener) {
		this.listener = listener;
	}

	public void handleResponse(XmlPullParser p) {
		Logger.error("credit", "list onresponse..=======================");
		if (listener != null) {
			// Loading is dismissed before parsing, so it closes on every outcome, including a null
			// parse result.
			listener.dismissLoading();
			ResponseResult response = XmlResponseParser.parseFullResults(p);
			if (response == null) {
				listener.showError("服务器未返回数据.");
				return;
			}
			if (response.getRows() != null && response.getRows().size() > 0) {
				listener.onQueryResult(response);
			} else {
				// A response without rows is reported as a null result rather than an empty one.
				listener.onQueryResult(null);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);

	}

}
