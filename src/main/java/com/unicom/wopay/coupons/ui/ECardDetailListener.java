/*
 * Shows an e-card's two detail values on CouponECardDetailActivity after hiding loading. On result
 * code "0", each row's keys 201101 and 201102 pass through InputValidator2.formatValue into enumTv
 * and epassTv. A null response or any other code at most shows a toast.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.utils.InputValidator2;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class ECardDetailListener implements com.android.volley.Response.Listener {
	final CouponECardDetailActivity activity;

	ECardDetailListener(CouponECardDetailActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		ResponseResult response = XmlResponseParser.parseFullResults(parser);
		if (response == null) {
			activity.showToast("服务器无响应.");
		} else {
			if (!(TextUtils.isEmpty(response.getResultCode()))
					&& (response.getResultCode().equals("0"))) {
				List<HashMap<String, String>> contents = response.getRows();
				// Each row overwrites both views, so with several rows the last one is shown, and
				// with no rows the views keep their earlier text.
				for (HashMap<String, String> content : contents) {

					String enum1 = content.get("201101");
					String epass = content.get("201102");
					enum1 = InputValidator2.formatValue(enum1);
					epass = InputValidator2.formatValue(epass);
					activity.enumTv.setText(enum1);
					activity.epassTv.setText(epass);
				}

			} else {
				// An empty reason gives no feedback beyond the hidden loading indicator.
				if (!TextUtils.isEmpty(response.getReason())) {
					String reason = response.getReason();
					activity.showToast(reason);
				}
			}
		}
	}

	@Override
	public void onResponse(Object xml) {
		XmlPullParser parser = (XmlPullParser) xml;
		handleResponse(parser);
	}

}
