/*
 * Handles the reply to PasswordDialog.submitPassword. Result code 0 closes the dialog, shows the
 * success toast and calls onCompleted on the host; any other result writes a non-empty reason into
 * the error tip.
 */
package com.unicom.wopay.pay.dialog;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.unicom.wopay.R;
import com.unicom.wopay.utils.response.ResponseResult;
import com.unicom.wopay.utils.response.XmlResponseParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * @description 设置密码回调
 */
class PasswordSetResponseListener implements Listener {
	
	final PasswordDialog dialog;
	
	PasswordSetResponseListener(PasswordDialog d) {
		dialog = d;
	}
	
	public void handleSetResponse(XmlPullParser parser) {
		ResponseResult rr = XmlResponseParser.parseFullResults(parser);
		// A reply that cannot be parsed, or a failure with no reason, changes nothing on screen
		// and leaves the dialog open.
		if (rr != null) {
			if (!TextUtils.isEmpty(rr.getResultCode())
				&& rr.getResultCode().equals("0")) {//操作成功
				//关闭窗体
				dialog.dismiss();
				dialog.showToast(dialog.context.getResources().getString(R.string.wopay_set_success));
				dialog.listener.onCompleted();//如果操作成功则回调onCompleted
				return;
			}//失败
			if (!TextUtils.isEmpty(rr.getReason())) {//有错误信息
				PasswordDialog.showErrorTip(dialog, rr.getReason());
			}
		}
	}

	@Override
	public void onResponse(Object response) {
		handleSetResponse((XmlPullParser)response);
	}
	
}
