/*
 * Handles the XML reply to a scan-related query for the login dialog. After hiding progress, it
 * shows a toast for a parse failure or a failure code. It then records in the session's
 * AccountInfo whether any rows came back and routes the user. With rows, it opens ScanActivity or
 * PassSettingActivity depending on owner.isAccountEmpty(). Without rows, it first checks whether a
 * pay password is set and, if so, shows the pay dialog instead.
 */
package com.unicom.wopay.dialog;

import android.content.Intent;
import android.text.TextUtils;

import com.unicom.wopay.R;
import com.unicom.wopay.pay.ui.PassSettingActivity;
import com.unicom.wopay.pay.ui.ScanActivity;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

import com.android.volley.Response.Listener;

class ScanResponseListener  implements Listener {
	final LoginVerifyDialog owner;

	ScanResponseListener(LoginVerifyDialog owner){
		this.owner = owner;
	}
	@Override
	public void onResponse(Object response) {
		parseScanResponse((XmlPullParser) response);
	}

	public void parseScanResponse(XmlPullParser parser) {

		owner.hideProgress();

		ResponseResult result = XmlResponseParser.parseFullResults(parser);

		if (result == null) {

			owner.showToast(owner.context.getString(R.string.wopay_comm_server_not_responding));
			return;
		}

		if (!(result.getResultCode().equals("0"))) {
			String error = owner.context
					.getString(R.string.wopay_comm_server_request_error);

			if (TextUtils.isEmpty(result.getReason())) {

			} else {
				error = result.getReason();
			}

			owner.showToast(error);
			return;
		}
		// The scan flag is "1" only for a non-null, non-empty row list; null and empty both give
		// "0". This needs the session to already hold an AccountInfo.
		if (result.getRows()==null) {
			owner.userSession.getAccountInfo().setScanFlag("0");
		}else if (result.getRows().size() > 0) {
			owner.userSession.getAccountInfo().setScanFlag("1");
		} else {
			owner.userSession.getAccountInfo().setScanFlag("0");
		}

		boolean scanFlag = false;
		Intent intent = new Intent(owner.context, ScanActivity.class);

		if (result.getRows() != null) {
			if (result.getRows().size() > 0) {
			
				// 标志位，检测有无返回数据
				scanFlag = true;
			}
		}

		// Both branches end in the same isAccountEmpty choice, except when no rows came back and a
		// pay password is already set.
		if (scanFlag) {
			if (owner.isAccountEmpty()) {
				owner.context.startActivity(intent);
			}else{
				Intent passIntent = new Intent(owner.context, PassSettingActivity.class);
				passIntent.putExtra("goto", "scanactivity");
				owner.context.startActivity(passIntent);
			}
		} else {
			if (owner.userSession.isPayPassSet() ) {// 已经设置支付密码

				owner.showPayDialog();

			} else {// 没有设置支付密码
				if (owner.isAccountEmpty()) {

					owner.context.startActivity(intent);
				}else{

					Intent passIntent = new Intent(owner.context, PassSettingActivity.class);
					passIntent.putExtra("goto", "scanactivity");
					owner.context.startActivity(passIntent);
				}
			}
		}
	}
}
