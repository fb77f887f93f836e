/*
 * Reads the security-centre account levels from the server's XML reply, stores them in the saved
 * AccountInfo, and then asks the activity's handler to redraw. Data flows from the parser to
 * ResponseResult, then into AccountInfo in prefs. Message 1 is posted last, so the handler only
 * ever reads levels that have already been saved.
 */
package com.unicom.wopay.account.ui;

import android.text.TextUtils;

import com.unicom.wopay.account.model.AccountInfo;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 安全中心账户信息回调
 */
class SafeAccountInfoListener implements com.android.volley.Response.Listener {
	final NewSafeAccountActivity activity;

	SafeAccountInfoListener(NewSafeAccountActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(XmlPullParser parser) {
		activity.hideLoading();
		
		//解析系统响应结果
		ResponseResult responseResult = XmlResponseParser.parseFullResults(parser);
		if(responseResult == null) {
			activity.showToast("系统错误.");
			return;
		} else {
			if(!TextUtils.isEmpty(responseResult.getResultCode()) 
					&& responseResult.getResultCode().equals("0")) {
				// A successful reply with no rows is still treated as an error. The server's
				// reason is shown, or a "no data returned" text if there is none.
				if(responseResult.getRows() == null
						|| responseResult.getRows().size() <= 0) {
					String reason = "";
					if(!TextUtils.isEmpty(responseResult.getReason())) {
						reason = responseResult.getReason();
					} else {
						reason = "系统未返回数据";
					}
					
					activity.showToast(reason);
					return;
				} else {
					// Only the first row is used. Every level starts as an empty string and is
					// overwritten only when its key exists, so a missing key saves "" rather than
					// null.
					HashMap<String, String> result = responseResult.getRows().get(0);
					String loginPassLevel = "";
					String questionPassLevel = "";
					String emailPassLevel = "";
					String realnameLevel = "";
					String payPassLevel = "";
					String gestureLevel = "";
					String secretMailLevel = "";
					String avatarLevel = "";
					String nfcLevel = "";
					String barPayLevel = "";
					if(result.containsKey("201101")) {
						loginPassLevel = responseResult.getRows().get(0).get("201101");
					}
					
					if(result.containsKey("201102")) {
						questionPassLevel = responseResult.getRows().get(0).get("201102");
					}
					
					if(result.containsKey("201103")) {
						emailPassLevel = responseResult.getRows().get(0).get("201103");
					}
					
					if(result.containsKey("201104")) {
						realnameLevel = responseResult.getRows().get(0).get("201104");
					}
					
					if(result.containsKey("201105")) {
						payPassLevel = responseResult.getRows().get(0).get("201105");
					}
					
					if(result.containsKey("201106")) {
						gestureLevel = responseResult.getRows().get(0).get("201106");
					}
					
					if(result.containsKey("201107")) {
						secretMailLevel = responseResult.getRows().get(0).get("201107");
					}
					
					if(result.containsKey("201108")) {
						avatarLevel = responseResult.getRows().get(0).get("201108");
					}
					
					if(result.containsKey("201109")) {
						nfcLevel = responseResult.getRows().get(0).get("201109");
					}
					
					if(result.containsKey("201110")) {
						barPayLevel = responseResult.getRows().get(0).get("201110");
					}
					
					// The stored AccountInfo is loaded, changed and saved back, so any fields this
					// reply does not set keep their earlier values.
					AccountInfo info = activity.prefs.getAccountInfo();
					info.setLoginPassLevel(loginPassLevel);
					info.setQuestionPassLevel(questionPassLevel);
					info.setEmailPassLevel(emailPassLevel);
					info.setRealnameLevel(realnameLevel);
					info.setPayPassLevel(payPassLevel);
					info.setSecretMailLevel(secretMailLevel);
					info.setGestureLevel(gestureLevel);
					info.setAvatarLevel(avatarLevel);
					// The value read into nfcLevel is saved through setFaceLevel.
					info.setFaceLevel(nfcLevel);
					info.setBarPayLevel(barPayLevel);
					activity.prefs.setAccountInfo(info);
					
					// The what code 1 matches the case that SafeAccountMessageHandler acts on.
					// Other codes would be ignored there.
					activity.handler.sendEmptyMessage(1);
				}
			} else {
				// A non-"0" or empty result code shows the server reason, or a generic error text
				// if no reason came back.
				String reason = "";
				if(!TextUtils.isEmpty(responseResult.getReason())) {
					reason = responseResult.getReason();
				} else {
					reason = "系统错误";
				}
				
				activity.showToast(reason);
				return;
			}
		}
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((XmlPullParser)response);
	}

}
