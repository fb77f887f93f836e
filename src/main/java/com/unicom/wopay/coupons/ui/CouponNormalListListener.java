/*
 * Turns a coupon-list page response into CouponBean entries on CouponNormalActivity after hiding
 * loading. A row with key 301101 sets the total page count used by CouponNormalBalanceListener's
 * paging, and each row with key 201101 becomes a coupon stamped with the activity's current
 * status. onClose runs on every path except a success whose rows are null.
 */
package com.unicom.wopay.coupons.ui;

import android.text.TextUtils;

import com.unicom.wopay.coupons.bean.CouponBean;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class CouponNormalListListener implements com.android.volley.Response.Listener {
	final CouponNormalActivity activity;

	CouponNormalListListener(CouponNormalActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();

		// The list is cleared before parsing page 1, so a refresh replaces the coupons and a
		// later page is appended.
		if (activity.coupons == null)
			activity.coupons = new ArrayList<CouponBean>();
		if (activity.pageIndex == 1) activity.coupons.clear();
		ResponseResult response = XmlResponseParser.parseFullResults(parser);
		if (response == null) {
			activity.showToast("服务器无响应.");
			activity.onClose();
				
		} else {
			// A null or empty result code counts as failure, as does any code other than "0".
			if (!(TextUtils.isEmpty(response.getResultCode()))
					&& (response.getResultCode().equals("0"))) {

				if (response.getRows() != null) {
					List<HashMap<String, String>> contents = response.getRows();
					for (HashMap<String, String> content : contents) {
						if (!TextUtils.isEmpty(content.get("301101"))) {
							Logger.error("dev", "301101===" + content.get("301101"));
							// Integer.valueOf needs key 301103 in this row to hold a decimal
							// integer; otherwise it throws.
							activity.totalPages = Integer.valueOf(content
									.get("301103"));							
						}
						if (!TextUtils.isEmpty(content.get("201101"))) {
							CouponBean couponBean = new CouponBean();
							couponBean.setCouponId(content.get("201101"));
							couponBean.setCouponName(content.get("201102"));
							couponBean.setCouponCode(content.get("201103"));
							couponBean.setCouponCategory(content.get("201104"));

							couponBean.setCouponNumber(content.get("201105"));
							couponBean.setStartTime(content.get("201106"));
							couponBean.setEndTime(content.get("201107"));
							// status comes from the activity, not the row, so every coupon on this
							// page shares the value CouponNormalBalanceListener set, such as 3.
							couponBean.setStatus(activity.status);
							activity.coupons.add(couponBean);
						}
					}
					activity.onClose();
				}

			} else {
				// The toast is skipped when the reason is empty, but onClose still runs.
				if (!TextUtils.isEmpty(response.getReason())) {
					String reason = response.getReason();
					activity.showToast(reason);
				}
				activity.onClose();
			}
		}
	}

	@Override
	public void onResponse(Object xml) {
		XmlPullParser parser = (XmlPullParser) xml;
		handleResponse(parser);
	}
}
