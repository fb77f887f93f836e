/*
 * Volley listener for single-record requests. It parses the XML reply and passes the
 * CreditCallback a map of the first row's fields plus two added keys, return_resultcode and
 * return_reason. hideProgress runs before parsing, so it runs on every outcome when a callback is
 * set.
 */
package com.unicom.wopay.creditpay.ui;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

/**
 * 列表项的回调
 *
 */
public class CreditResponseListener implements
		Listener {
	/**
     * 结果回调
     */
	CreditCallback callback;
	/**
	 * Starts empty. A reply with rows replaces it with that row's map, while a reply without rows
	 * adds the two keys to whatever map the field holds at that point.
	 */
	HashMap<String, String> result = new HashMap<String, String>();

	public CreditResponseListener(
			CreditCallback callback) {
		this.callback = callback;
	}

	public void handleResponse(XmlPullParser p) {
		Logger.error("credit", "onresponse..=======================");
		if (callback != null) {
			callback.hideProgress();
			ResponseResult response = XmlResponseParser.parseFullResults(p);
			if (response == null) {
				callback.showError("服务器未返回数据.");
				return;
			}
			if (response.getRows() != null && response.getRows().size() > 0) {
				// Only the first row is used, and the code and reason are written into that row
				// map itself.
				result = response.getRows().get(0);
				result.put("return_resultcode", response.getResultCode());
				result.put("return_reason", response.getReason());
				callback.onResult(result);
			} else {
				result.put("return_resultcode", response.getResultCode());
				result.put("return_reason", response.getReason());
				callback.onResult(result);
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);

	}

}
