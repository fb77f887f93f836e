/*
 * Handles the reply carrying the cipher key for the second recovery step. The first row's "201101"
 * value becomes passKey, or an empty string when the field is absent. That key is installed on the
 * confirmation field with setCipherKey before submitNewPassword runs, so it is in place before
 * submission. Non-zero codes, missing rows and unparsed replies show errors and submit nothing.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.utils.Logger;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

class SafeFindLoginPass2KeyResponseListener implements
		Listener {
	final SafeFindLoginPass2Activity activity;

	SafeFindLoginPass2KeyResponseListener(SafeFindLoginPass2Activity safeFindLoginPass2Activity) {
		activity = safeFindLoginPass2Activity;
	}

	public void parseResponse(XmlPullParser parser) {
		activity.hideLoading();

		ResponseResult result = XmlResponseParser
				.parseFullResults(parser);

		if (result != null) {
			if (!TextUtils.isEmpty(result.getResultCode()) && result.getResultCode().equals("0")) {

				if (result.getRows() != null && result.getRows().size() > 0) {
					HashMap<String, String> data = result.getRows().get(
							0);
					
					if(data.containsKey("201101")){
						activity.passKey = data.get("201101");
					}else{
						// Resetting passKey to empty, rather than keeping the old key, means a
						// reply without the field never reuses an earlier key.
						activity.passKey="";
					}
					
					Logger.error(SafeFindLoginPass2Activity.TAG, "cipherKey received");
					activity.confirmPassEdit.setCipherKey(activity.passKey);
					
					activity.submitNewPassword();
				} else {
					activity.showError("系统未返回数据");
				}

			} else {
				String errMessage="";
				if(!TextUtils.isEmpty(result.getReason())){
					errMessage=result.getReason();
				}else{
					errMessage="系统错误";
				}
				activity.showError(errMessage);
			}
		} else {
			activity.showError("服务器无响应.");
		}
	}

	@Override
	public void onResponse(Object response) {
		parseResponse((XmlPullParser) response);
	}
}
