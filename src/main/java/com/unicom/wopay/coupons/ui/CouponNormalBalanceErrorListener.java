package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class CouponNormalBalanceErrorListener implements
		com.android.volley.Response.ErrorListener {
	final CouponNormalActivity activity;

	CouponNormalBalanceErrorListener(CouponNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Failure here only calls onRefreshComplete on the list. No message is shown and hideLoading
		// is not called.
		String errorCode = com.a.a.a.o.a(error);
		String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);
		activity.couponList.onRefreshComplete();

	}
}
