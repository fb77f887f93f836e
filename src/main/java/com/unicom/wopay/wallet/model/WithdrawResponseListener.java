package com.unicom.wopay.wallet.model;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.unicom.wopay.main.MyApplication;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;
import com.unicom.wopay.wallet.view.WalletMainActivity;
import com.unicom.wopay.withdraw.ui.WithdrawActivity;
import com.unicom.wopay.withdraw.ui.WithdrawBindActivity;

import org.xmlpull.v1.XmlPullParser;

class WithdrawResponseListener implements Listener {

	final WalletModel model;

	WithdrawResponseListener(WalletModel model) {
		this.model = model;
	}

	/**
	 * Navigation happens only for result code "0" with non-null rows. One or more bound accounts
	 * open WithdrawActivity, and zero opens WithdrawBindActivity. Every other outcome closes
	 * the dialog, and a non-zero result code with a reason also shows that reason.
	 */
	public void handleWithdrawResponse(XmlPullParser xml) {
		model.hideProgress();
		ResponseResult res = XmlResponseParser.parseFullResults(xml);
		if (res != null) {
			if (!TextUtils.isEmpty(res.getResultCode())&& res.getResultCode().equals("0")) {
				if (res.getRows() == null) {
					if (!TextUtils.isEmpty(res.getReason())) {
						String errInfo = res.getReason();
					}
				} else {
					int size = res.getRows().size();
					Intent intent = new Intent();
					// Set before startActivity so whichever withdraw screen opens can read it.
					MyApplication.balance = WalletMainActivity.class.getName();
					if (size > 0) { // 查询到绑定账户，跳转至提现页面
						intent.setClass(model.context, WithdrawActivity.class);
					} else {// 查询该用户未绑定帐号，跳转至提现绑定提现账户页面。
						intent.setClass(model.context,WithdrawBindActivity.class);
					}
					model.context.startActivity(intent);
				}
			} else {
				if (!TextUtils.isEmpty(res.getReason())) {
					String errInfo = res.getReason();
					Toast.makeText(model.context, errInfo, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onResponse(Object obj) {
		handleWithdrawResponse((XmlPullParser) obj);
	}
}
