/*
 * Handles the fund news reply on the main screen. On code 0 with rows, it builds a FundNews from
 * the first row, passes it to the adapter through setBonus and refreshes. A non-zero code or a
 * null parse only refreshes the adapter and shows no message. Code 0 without rows changes nothing.
 */
package com.unicom.wopay.finance.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.finance.model.FundNews;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class ProductMainResponseListener2 implements Listener {
	private final FinanceProductMainActivity activity;

	ProductMainResponseListener2(FinanceProductMainActivity activity) {
		this.activity = activity;
	}

	public void onProductMainResponse(XmlPullParser xmlPullParser) {
		// onClose is called before parsing on every reply.
		activity.onClose();

		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(xmlPullParser);
		if (responseResult != null) {
			if (!TextUtils.isEmpty(responseResult.getResultCode())
					&& responseResult.getResultCode().equals("0")) {
				if (responseResult.getRows() != null
						&& responseResult.getRows().size() > 0) {
					HashMap<String, String> kvMap = responseResult.getRows()
							.get(0);
					// Only the first row is read; any further rows are ignored.
					FundNews fundNews = new FundNews();
					fundNews.title = kvMap.get("201101");
					fundNews.summary = kvMap.get("201102");
					fundNews.link = kvMap.get("201103");

					activity.productAdapter.setBonus(fundNews);
					activity.productAdapter.notifyDataSetChanged();
				}

			} else {
				String errorMsg = activity.getResources().getString(
						R.string.wopay_finance_server_is_too_busy);
				if (!TextUtils.isEmpty(responseResult.getReason())) {
					errorMsg = responseResult.getReason();
				}

				activity.productAdapter.notifyDataSetChanged();
			}
		} else {
			// A null parse result still refreshes the adapter, leaving any bonus set earlier in
			// place.
			activity.productAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onResponse(Object response) {
		onProductMainResponse((XmlPullParser) response);
	}
}
