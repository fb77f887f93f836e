/*
 * Handles the XML reply of a user-list lookup in BankCardJoinActivity and decides whether binding
 * goes on. With null rows, an empty list, or one row whose 201101 value is "1", it runs
 * checkFirstStep and then the bind request chosen by contractType. With two or more rows, every
 * row after the first becomes a CX20Bean for UlistActivity, unless there are five or more. A
 * single row with any other 201101 value shows a tip dialog.
 */
package com.unicom.wopay.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.unicom.wopay.usermerge.bean.CX20Bean;
import com.unicom.wopay.usermerge.ui.UlistActivity;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class BankCardJoinUlistListener implements com.android.volley.Response.Listener {

	final BankCardJoinActivity activity;

	BankCardJoinUlistListener(BankCardJoinActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	/**
	 * 解析服务器返回XML数据
	 */
	public void handleResponse(XmlPullParser xmlPullParser) {
		activity.dismissProgress();
		ResponseResult responseResult = XmlResponseParser.parseFullResults(xmlPullParser);

		// A null parse result leaves only the progress dismissal; no toast or tip follows.
		if (responseResult != null) {
			Logger.error(BankCardJoinActivity.CLASS_TAG, "resultcode==========" + responseResult.getResultCode());
			if (!responseResult.getResultCode().equals("0")) {

				activity.showErrorTip(responseResult.getReason());

			} else {
				if (responseResult.getRows() == null) {

					// checkFirstStep gates the request. Contract type "2" calls requestBindCard,
					// "3" calls requestBindCardWithSms, and any other value sends nothing.
					if (activity.checkFirstStep()) {
						Logger.error("type", "contractType is " + activity.contractType);
						if ("2".equals(activity.contractType)) {
							activity.requestBindCard();
						} else if ("3".equals(activity.contractType)) {
							activity.requestBindCardWithSms();
						}
					}
				} else {
					// The first row's 201102 value is passed on as userrealnamestate; rows 1
					// onward each become one CX20Bean. For example, 4 rows give 3 beans, which is
					// under the limit, so UlistActivity opens. 6 rows give 5 beans, and the limit
					// dialog shows instead.
					if (responseResult.getRows().size() > 1) {
						HashMap<String, String> itemMap = responseResult.getRows().get(0);
						String userrealnamestate = itemMap.get("201102");
						List<CX20Bean> cx20Beans = new ArrayList<CX20Bean>();
						for (int i = 1; i < responseResult.getRows().size(); i++) {
							HashMap<String, String> dItemMap = responseResult.getRows().get(i);
							CX20Bean cx20Bean = new CX20Bean();
							Logger.error("ulist", "cx20---301101===" + dItemMap.get("301101"));
							Logger.error("ulist", "cx20---301102===" + dItemMap.get("301102"));
							cx20Bean.setValue301101(dItemMap.get("301101"));
							cx20Bean.setValue301102(dItemMap.get("301102"));
							cx20Beans.add(cx20Bean);
						}
						if (cx20Beans.size() >= 5) {
							activity.showTipDialog("输入的证件号下用户数已达上限,", "请您更换证件号再进行归并");
						} else {
							Intent intent = new Intent(activity, UlistActivity.class);
							intent.putExtra("username", activity.realNameEdt.getText().toString());
							intent.putExtra("userid", activity.idNumberEdt.getText().toString());
							intent.putExtra("userrealnamestate", userrealnamestate);
							Bundle args = new Bundle();
							// The cast relies on CX20Bean being Parcelable, which
							// putParcelableArrayList requires for the bundle.
							args.putParcelableArrayList("ulist", (ArrayList<? extends Parcelable>) cx20Beans);
							intent.putExtras(args);
							activity.startActivity(intent);
						}
					} else if (responseResult.getRows().size() == 1
							&& !"1".equals(responseResult.getRows().get(0).get("201101"))) {
						// A single row whose 201101 value is not "1" stops the flow with a tip
						// dialog given two empty strings.
						activity.showTipDialog("", "");
					} else {
						// 无数据或唯一一项的201101为1时继续绑卡
						if (activity.checkFirstStep()) {
							Logger.error("type", "contractType is " + activity.contractType);
							if ("2".equals(activity.contractType)) {
								activity.requestBindCard();
							} else if ("3".equals(activity.contractType)) {
								activity.requestBindCardWithSms();
							}
						}
					}

				}
			}
		}
	}

}
