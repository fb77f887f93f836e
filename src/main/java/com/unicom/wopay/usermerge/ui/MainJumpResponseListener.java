/*
 * Handles the XML reply of the request that moves the user on to the home screen. When the reply
 * is a success with at least one row, it writes real-name state, the dialog's username and a
 * balance value into the stored AccountInfo. It then starts MainActivity on tab 3 as a fresh task,
 * broadcasts the same tab and finishes the hosting UlistActivity. Any other outcome shows the
 * server's reason as a toast, but only when one is given.
 */
package com.unicom.wopay.usermerge.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.Listener;
import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.main.view.MainActivity;
import com.unicom.wopay.utils.broadcast.BroadcastSender;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 跳转到首页的接口加载Listener
 * 
 */
class MainJumpResponseListener implements Listener {
	final UlistPassDialog host;

	MainJumpResponseListener(UlistPassDialog host) {
		this.host = host;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser) response);
	}

	public void handleResponse(XmlPullParser parser) {
		ResponseResult responseResult = XmlResponseParser
				.parseFullResults(parser);
		// An unparseable reply ends here without any message to the user.
		if (responseResult == null) {
			return;
		}
		// Success means a result code of exactly "0"; a null or empty code falls through to the
		// reason toast.
		if (!TextUtils.isEmpty(responseResult.getResultCode())
				&& responseResult.getResultCode().equals("0")) {
			if (responseResult.getRows() != null
					&& responseResult.getRows().size() > 0) {
				@SuppressWarnings("unchecked")
				HashMap<String, String> row = responseResult
						.getRows().get(0);
				// When the first row has no "201106" entry, an empty string is stored as the
				// points balance.
				String jfBalance = row.containsKey("201106") == true ? row.get("201106") : "";
				AccountInfo accountInfo = host.prefs.getAccountInfo();
				// The account is marked with real-name state "1" and the dialog's username before
				// it is saved back through the same prefs object.
				accountInfo.setRealNameState("1");
				accountInfo.setRealName(host.username);
				accountInfo.setPointsBalance(jfBalance);
				host.prefs.setAccountInfo(accountInfo);
				Intent intent;
				intent = new Intent(host.context, MainActivity.class);
				// CLEAR_TASK together with NEW_TASK removes the current task's activities, so
				// MainActivity becomes the only screen on the back stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("tab_select", 3);
				host.context.startActivity(intent);
				// The broadcast carries the same tab number as the intent extra, so listeners
				// already running switch to tab 3 as well.
				BroadcastSender.sendMainBroadcast(host.context, 3);
				((UlistActivity) host.context).finish();
				return;
			} else if (!TextUtils.isEmpty(responseResult.getReason())) {
				Toast.makeText(host.context, responseResult.getReason(), Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (!TextUtils.isEmpty(responseResult.getReason())) {
			Toast.makeText(host.context, responseResult.getReason(), Toast.LENGTH_SHORT).show();
		}
	}
}
