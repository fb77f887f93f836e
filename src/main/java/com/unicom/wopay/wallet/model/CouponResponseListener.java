/*
 * Handles the reply to the voucher-balance query sent by WalletModel.openDzjBalance. It closes the
 * progress dialog and parses the XML. When the reply parses, it opens CouponMainActivity with
 * connection, account-flag and balance extras. A reply that cannot be parsed only shows a toast.
 */
package com.unicom.wopay.wallet.model;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.coupons.ui.CouponMainActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class CouponResponseListener implements Listener {
	final WalletModel model;
	/**
	 * Sent as the "isDZJAccount" extra. It is set true on result code "0" and false on "MKM01002",
	 * and otherwise keeps its default of false.
	 */
	private boolean isDzjAccount;


	CouponResponseListener(WalletModel model) {
		this.model = model;

	}

	@SuppressWarnings("rawtypes")
	public void handleBalanceResponse(XmlPullParser xml) {
		model.hideProgress();
		ResponseResult res = XmlResponseParser.parseFullResults(xml);
		if (res == null) {
			model.showToast(model.context.getString(R.string.wopay_comm_server_not_responding));
		} else if (!res.getResultCode().equals("0")) {
			if ("MKM01002".equals(res.getResultCode())) {
				isDzjAccount = false;
			}
			String errInfo = model.context.getString(R.string.wopay_comm_server_request_error);
			if(!TextUtils.isEmpty(res.getReason())){
				errInfo = res.getReason();
			}
			model.showToast(errInfo);
			
			Intent intent = new Intent(model.context,CouponMainActivity.class);
			intent.putExtra("conn", false);
			intent.putExtra("isDZJAccount", isDzjAccount);
			intent.putExtra("balance", "-.-");
			model.context.startActivity(intent);
			
		} else {
			Intent intent = new Intent(model.context,CouponMainActivity.class);
			isDzjAccount = true;
			boolean isConn = true;
			String hasVoucher = "";
			
			// Only the first row is read. Field "201106" equal to "1" means connected, and
			// "201108" is the balance text, which becomes "-.-" when it is null or empty.
			if(((HashMap) res.getRows().get(0)).get("201106").equals("1")){
				isConn = true;
			}else{
				isConn = false;
			}
			if(!TextUtils.isEmpty((CharSequence) ((HashMap) res.getRows().get(0)).get("201108"))){
				hasVoucher = (String) ((HashMap) res.getRows().get(0)).get("201108");
			}else{
				hasVoucher = "-.-";
			}

			
			intent.putExtra("conn", isConn);
			intent.putExtra("balance", hasVoucher);
			intent.putExtra("isDZJAccount", isDzjAccount);
			model.context.startActivity(intent);
		}
	}

	@Override
	public void onResponse(Object obj) {
		handleBalanceResponse((XmlPullParser) obj);
	}
}
