package com.unicom.wopay.coupons.ui;

import com.unicom.wopay.utils.response.ErrorMessages;

class CouponNormalBalanceErrorListener implements
		com.a.a.w {
	final CouponNormalActivity activity;

	CouponNormalBalanceErrorListener(CouponNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(com.a.a.ac error) {
		// Failure here only calls onLoadComplete on the list. No message is shown and hideLoading
		// is not called.
		String errorCode = com.a.a.a.o.a(error);
		String errorMsg = (String) ErrorMessages.getMessages().get(errorCode);
		activity.couponList.onLoadComplete();

	}
}
