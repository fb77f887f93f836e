/*
 * Handles the XML reply to a coupon-balance query. It hides the owner's progress indicator first
 * and shows a toast when nothing could be parsed. Otherwise it always opens CouponMainActivity
 * with a connection flag and a balance string, whatever the result code.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;

class CouponBalanceResponseListener implements Listener {
	final LoginVerifyDialog owner;

	CouponBalanceResponseListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(Object response) {
		parseCouponBalance((XmlPullParser) response);
	}

	public void parseCouponBalance(XmlPullParser parser) {
		owner.hideProgress();

		ResponseResult result = XmlResponseParser.parseFullResults(parser);
		if (result == null) {

			owner.showToast(owner.context.getString(R.string.wopay_comm_server_not_responding));

			return;
		}
		// On a failure code the activity still opens, with conn false and the placeholder balance
		// "-.-".
		if (!result.getResultCode().equals("0")) {

			String error = owner.context
					.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(result.getReason())) {
				error = result.getReason();
			}
			Intent intent = new Intent(owner.context, CouponMainActivity.class);
			intent.putExtra("conn", false);
			intent.putExtra("balance", "-.-");
			owner.context.startActivity(intent);

		} else {
			Intent intent = new Intent(owner.context, CouponMainActivity.class);
			// A value of "1" sets each flag, and conn is true when either is set. For example,
			// 201107 "0" with 201106 "1" gives true.
			boolean isConnected = result.getRows().get(0).get("201107")
					.equals("1") ? true : false;
			boolean isCouponSet = result.getRows().get(0).get("201106")
					.equals("1") ? true : false;
			// An empty or missing balance falls back to the same "-.-" placeholder used on
			// failure.
			String balance = TextUtils.isEmpty(result.getRows().get(0)
					.get("201108")) ? "-.-" : result.getRows().get(0)
							.get("201108");

			intent.putExtra("conn", isConnected | isCouponSet);
			intent.putExtra("balance", balance);
			owner.context.startActivity(intent);
		}
	}
}
