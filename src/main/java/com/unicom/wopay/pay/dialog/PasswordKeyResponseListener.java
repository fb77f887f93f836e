/*
 * Handles the reply to PasswordDialog.verifyPassword. Failures write a message into the error tip:
 * a fixed text when nothing was parsed or no rows came back, or the server's reason, if non-empty,
 * for a non-zero result code. On success it takes the key from the first row, restarts the secure
 * keyboard and submits the password.
 */
package com.unicom.wopay.pay.dialog;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * @description 获取密钥回调
 */
class PasswordKeyResponseListener implements Listener {
	
	final PasswordDialog dialog;
	
	PasswordKeyResponseListener(PasswordDialog d) {
		dialog = d;
	}

	@SuppressWarnings("unchecked")
	public void handleKeyResponse(XmlPullParser parser) {
		ResponseResult rr = XmlResponseParser.parseFullResults(parser);
		if (rr == null) {
			PasswordDialog.showErrorTip(dialog, "服务器未返回数据");
		} else if (!rr.getResultCode().equals("0")) {
			String err = dialog.context.getString(R.string.wopay_comm_server_request_error);
			if (!TextUtils.isEmpty(rr.getReason())) {
				err = rr.getReason();
			}
			PasswordDialog.showErrorTip(dialog, err);
		} else {
			if ((rr.getRows() == null) || (rr.getRows().size() == 0)) {
				//没有数据
				PasswordDialog.showErrorTip(dialog, "服务器未返回数据");
			} else {
				HashMap<String, String> row = rr.getRows().get(0);
				// A missing 201101 field gives an empty cipher key rather than null, and
				// submission still proceeds.
				String key = row.containsKey("201101") ? row.get("201101") : "";
				dialog.passwordEdit.setCipherKey(key);
				dialog.passwordEdit.StartPassGuardKeyBoard();
				//密码校验调用
				dialog.submitPassword();
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleKeyResponse((XmlPullParser)response);
	}
	
}
