/*
 * Applies the balance response to CouponNormalActivity, then drives coupon-list paging. After
 * hiding loading and parsing, a failure shows a toast, ends the list refresh and hides the e-card
 * layout. Success reads only the first row to set the balance text, logos, e-card layout, list
 * visibility and exchange enablement, then requests coupons for CouponNormalListListener to
 * handle.
 */
package com.unicom.wopay.coupons.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.unicom.wopay.R;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.AmountFormatter;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

class CouponNormalBalanceListener implements
		com.android.volley.Response.Listener {
	final CouponNormalActivity activity;

	CouponNormalBalanceListener(CouponNormalActivity activity,
			boolean isNextPage) {
		this.activity = activity;
		this.isNextPage = isNextPage;
	}

	final boolean isNextPage;

	@SuppressLint("NewApi")
	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		ResponseResult response = XmlResponseParser.parseFullResults(parser);
		if (response == null) {
			activity.showToast(activity
					.getString(R.string.wopay_comm_server_not_responding));
			activity.couponList.onRefreshComplete();
			activity.ecardLayout.setVisibility(View.GONE);
		} else {
			if (!response.getResultCode().equals("0")) {
				String error = activity
						.getString(R.string.wopay_comm_server_request_error);
				if (!TextUtils.isEmpty(response.getReason())) {
					error = response.getReason();
				}
				activity.showToast(error);
				activity.ecardLayout.setVisibility(View.GONE);
				activity.couponList.onRefreshComplete();

			} else {
				String couponPrice = "";
				// An empty or missing value under key 201108 is treated as "0", which sends the
				// display down the zero-balance branch below.
				if (TextUtils.isEmpty(response.getRows().get(0).get("201108"))) {
					couponPrice = "0";
				}else {
					couponPrice = response.getRows().get(0).get("201108");
				}

				// The e-card layout shows only when key 201109 is exactly "1"; any other value, or
				// no value, hides it.
				if ("1".equals(response.getRows().get(0).get("201109"))) {
					activity.ecardLayout.setVisibility(View.VISIBLE);
				}else {
					activity.ecardLayout.setVisibility(View.GONE);
				}
				activity.balanceTv.setText(Html.fromHtml("<font>"
						+ activity.resources
								.getString(R.string.wopay_coupon_balance)
						+ "</font>" + "<font color='#f65121'>￥"
						+ AmountFormatter.format(couponPrice) + "</font>"));
				activity.logoIv
						.setImageResource(R.drawable.wopay_coupon_normal_jdlog);

				// The zero test compares strings, so only "0", "0.0" and "0.00" hide the list and
				// grey the logo; "0.000" takes the non-zero branch.
				if (couponPrice.equals("0") || couponPrice.equals("0.0")
						|| couponPrice.equals("0.00")) {
					activity.couponList.setVisibility(View.GONE);
					activity.logoIv
							.setImageResource(R.drawable.wopay_coupon_normal_jdlogo_gray);
					activity.bgView.setVisibility(View.VISIBLE);
					activity.exchangeLayout.setEnabled(false);
				} else {
					activity.couponList.setVisibility(View.VISIBLE);
					activity.logoIv
							.setImageResource(R.drawable.wopay_coupon_normal_jdlog);
					activity.bgView.setVisibility(View.GONE);
					activity.exchangeLayout.setEnabled(true);
				}

				if (response.getRows().get(0).get("201105").equals("3")) {
					// status is set here, before requestCoupons runs below, so
					// CouponNormalListListener can copy it into each CouponBean it builds.
					activity.status = 3;
					// 状态为锁定时，显示灰色logo和锁定提示
					activity.balanceTv
							.setText(Html
									.fromHtml("<font color = '#999999'> 电子券已锁定，请联系客服</font>"
											+ "<font color ='#036bd6'>5550100</font>"));
					activity.logoIv
							.setImageResource(R.drawable.wopay_coupon_normal_jdlogo_gray);
				}

				// Example: totalPages 3 and pageIndex 3 become 4 > 3, so onClose runs instead of
				// another request; totalPages -1 skips this check.
				if (isNextPage) {
					activity.pageIndex++;
					if (activity.totalPages != -1
							&& activity.pageIndex > activity.totalPages) {
						activity.onClose();
					} else {
						Logger.error("dev", "total page === "
								+ activity.totalPages + ",pageNo===" +   activity.pageIndex);
						activity.requestCoupons();
					}
				} else {
					/* 非加载 */
					   activity.pageIndex = 1;
					// With pageIndex back at 1, CouponNormalListListener clears the old coupons
					// before adding this first page.
					activity.requestCoupons();

				}

			}
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onResponse(Object xml) {

		XmlPullParser parser = (XmlPullParser) xml;
		handleResponse(parser);

	}
}
